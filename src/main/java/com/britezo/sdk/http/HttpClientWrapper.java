/*
 * Builds one Apache HttpClient that sends http over port 80 with plain sockets and https over port
 * 443 through TlsSocketFactory. The client speaks HTTP/1.1 without Expect: 100-continue, uses
 * browser-compatible cookies and times out after 5 seconds on both connect and read. A
 * SingleClientConnManager holds its connection, and shutdown closes it.
 */
package com.britezo.sdk.http;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpClientWrapper {

	/** The client. */
	private HttpClient client;

	/** The class label. */
	@SuppressWarnings("unused")
	private static String classLabel = "QHttpClient.class";

	/**
	 * Instantiates a new http client wrapper.
	 */
	public HttpClientWrapper() {
		// The public constructor only forwards to the private one, whose byte argument is unused.
		this((byte) 0);
	}

	private HttpClientWrapper(byte unused) {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		try {
			// This sets the hostname verifier on the library's shared default SSL factory; the
			// https scheme itself uses TlsSocketFactory, which runs its own check. If this block
			// throws, the error is only printed and https is left unregistered, so https requests
			// find no scheme.
			SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			registry.register(new Scheme("https", new TlsSocketFactory(), 443));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// One params object carries the connection-manager, protocol, timeout and cookie settings
		// and is passed to both the manager and the client.
		HttpParams connManagerParams = new BasicHttpParams();
		ConnManagerParams.setMaxTotalConnections(connManagerParams, 2);
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(2);
		ConnManagerParams.setMaxConnectionsPerRoute(connManagerParams, connPerRoute);
		HttpProtocolParams.setVersion(connManagerParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(connManagerParams, false);
		SingleClientConnManager cm = new SingleClientConnManager(connManagerParams, registry);

		// Both timeouts are in milliseconds: 5000 gives 5 seconds to connect and 5 seconds of read
		// inactivity before failing.
		int connectionTimeout = 5000;
		int socketTimeout = 5000;
		HttpConnectionParams.setConnectionTimeout(connManagerParams, connectionTimeout);
		HttpConnectionParams.setSoTimeout(connManagerParams, socketTimeout);
		HttpClientParams.setCookiePolicy(connManagerParams, CookiePolicy.BROWSER_COMPATIBILITY);

		client = new DefaultHttpClient(cm, connManagerParams);
	}

	public final void shutdown() {
		try {
			// A failure is printed and swallowed; the client is not rebuilt, so it should not be
			// used after this call.
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
