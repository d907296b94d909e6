package com.britezo.http;

/**
 * Receives the outcome of a request made by net.DataLoader, on the main thread. Subclasses
 * override what they need and call up to these.
 */
public class HttpResponseHandler {
	/**
	 * @param response the whole response body
	 */
	public void onResponse(String response) {
	}

	/**
	 * @param error the failure (an IOException for a status other than 200)
	 * @param message a short description of the failure
	 */
	public void onError(Throwable error, String message) {
	}
}
