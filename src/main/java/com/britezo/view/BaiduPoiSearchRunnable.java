/*
 * Starts one Baidu place search when run. It creates an MKSearch and registers a
 * BaiduSearchListener bound to that same instance. It then searches either near the stored
 * position or by name inside the current city, and the results arrive later in the listener.
 */
package com.britezo.view;

import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.britezo.VoiceApplication;

final class BaiduPoiSearchRunnable implements Runnable {
	final NearbyBaiduCallback callback;
	private final VoiceApplication voiceApplication;
	private final boolean isExactCall;

	BaiduPoiSearchRunnable(NearbyBaiduCallback nearbyBaiduCallback,
			VoiceApplication voiceApplication, boolean isExactCall) {
		callback = nearbyBaiduCallback;
		this.voiceApplication = voiceApplication;
		this.isExactCall = isExactCall;
	}

	@Override
	public void run() {
		final MKSearch mSearch = new MKSearch();
		// The listener gets mSearch so that a failed exact search can retry as a suggestion search
		// on the same instance.
		mSearch.init(voiceApplication.mBMapMan, new BaiduSearchListener(this,
				isExactCall, mSearch));

		// Baidu GeoPoint takes coordinates in microdegrees
		int lat = (int) (VoiceApplication.getInstance().getLat() * 1e6);
		int lon = (int) (VoiceApplication.getInstance().getLongt() * 1e6);
		GeoPoint searchPoint = new GeoPoint(lat, lon);

		// If the where-string is blank after trimming, callName is searched within radius 3000 of
		// the point; otherwise local_search_where_detial is searched in the city.
		if (callback.activity.local_search_where.trim().length() == 0) {
			mSearch.poiSearchNearBy(callback.activity.callName, searchPoint, 3000);
		} else {
			mSearch.poiSearchInCity(
					VoiceApplication.getInstance().getCityName(),
					callback.activity.local_search_where_detial);
		}
	}
}
