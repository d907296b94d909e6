/*
 * Bridges an address lookup to the Baidu place search: each callback schedules a new
 * BaiduPoiSearchRunnable on the activity's mHandler one second later, passing on the exact-call
 * flag.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;

final class NearbyBaiduCallback implements DetailsAddressCallback {

	final VoiceSearchActivity activity;
	private final VoiceApplication voiceApplication;

	NearbyBaiduCallback(VoiceSearchActivity voiceSearchActivity,
			VoiceApplication voiceApplication, boolean isExactCall) {
		activity = voiceSearchActivity;
		this.voiceApplication = voiceApplication;
		this.isExactCall = isExactCall;
	}

	private final boolean isExactCall;

	@Override
	public void onFinish() {

	}

	@Override
	public void onCallback(String requestResult) {
		Log.e("VoiceSearchActivity", "searchNearBy excel doCallback");

		// requestResult is not used here; the search reads its inputs from the activity instead.
		activity.mHandler.postDelayed(new BaiduPoiSearchRunnable(this, voiceApplication,
				isExactCall), 1000L);
	}
}
