/*
 * Starts a new DianpingSearchThread on every callback; the request result passed in is ignored,
 * and onFinish does nothing.
 */
package com.britezo.view;

final class NearbySearchCallback implements DetailsAddressCallback {

	final VoiceSearchActivity activity;

	NearbySearchCallback(VoiceSearchActivity voiceSearchActivity) {
		activity = voiceSearchActivity;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onCallback(String requestResult) {
		new DianpingSearchThread(this).start();
	}
}
