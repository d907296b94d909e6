package com.britezo.view;

/**
 * Told the detailed address once the location client has a fix.
 */
public interface DetailsAddressCallback {

	void onCallback(String address);

	void onFinish();
}
