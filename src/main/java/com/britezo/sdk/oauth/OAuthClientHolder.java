package com.britezo.sdk.oauth;

import com.britezo.sdk.http.HttpClientWrapper;

/**
 * One HttpClientWrapper is shared by all callers; shutting it down affects them all.
 */
public final class OAuthClientHolder {

	/** The label. */
	@SuppressWarnings("unused")
	private static String label = "OAuthV2Client.class";

	/** The client. */
	private static HttpClientWrapper client = new HttpClientWrapper();

	/**
	 * Gets the client.
	 * 
	 * @return the client
	 */
	public static HttpClientWrapper getClient() {
		return client;
	}
}
