package com.britezo.util;

/**
 * Kind of the active connection. The name is sent to the server in the agent header.
 */
public enum NetworkType {
	/** Wi-Fi */
	wifi,
	/** Mobile data through a WAP access point: requests go through the system proxy. */
	cmwap,
	/** Mobile data with direct internet access. */
	cmnet,
	/** No connection, or one of another kind. */
	unknown
}
