/*
 * Receives Baidu search results for a BaiduPoiSearchRunnable and turns them into chat output on
 * its VoiceSearchActivity. Only place and suggestion results are handled; the other callbacks do
 * nothing. A place result with an error, no result object or zero places counts as a failure.
 * After a failure, an exact search retries as a suggestion search on the same MKSearch, whose
 * result reaches onGetSuggestionResult, while a non-exact search reports cant_get_location. A
 * successful result becomes one BaiduPoiChatItem listing every place.
 */
package com.britezo.view;

import android.util.Log;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.app.AppInfo2;
import com.britezo.util.CommonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

final class BaiduSearchListener implements MKSearchListener {
	final BaiduPoiSearchRunnable searchRunnable;
	private final boolean isExactCall;
	private final MKSearch mSearch;

	BaiduSearchListener(BaiduPoiSearchRunnable baiduPoiSearchRunnable,
			boolean isExactCall, MKSearch mSearch) {
		searchRunnable = baiduPoiSearchRunnable;
		this.isExactCall = isExactCall;
		this.mSearch = mSearch;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {

	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		Log.d(AppConstants.appName, "res := " + res + " type := " + type
				+ " error := " + error);

		// The search dialog is closed before the result is judged, so it disappears on success and
		// on failure alike.
		if (searchRunnable.callback.activity.progress_dialog_searchNearby != null) {
			searchRunnable.callback.activity.progress_dialog_searchNearby.dismiss();
		}

		boolean fail = false;
		if (error == 0 && res != null) {
			if (res.getCurrentNumPois() == 0)
				fail = true;
		} else {
			fail = true;
		}

		if (fail) {
			if (isExactCall) {
				// Uses the same keyword choice as the original search: callName when the trimmed
				// where-string is empty, and the detailed where-string otherwise.
				String keyword = searchRunnable.callback.activity.local_search_where.trim()
						.length() == 0 ? searchRunnable.callback.activity.callName
						: searchRunnable.callback.activity.local_search_where_detial;

				mSearch.suggestionSearch(keyword);
			} else {
				searchRunnable.callback.activity.addChatItemVoiceNotify("local",
						searchRunnable.callback.activity.getString(R.string.cant_get_location));
			}

		} else {
			try {
				if (res.getCurrentNumPois() > 0) {
					BaiduPoiChatItem poiItem = new BaiduPoiChatItem(this);
					poiItem.type = "map_about";
					// lastResult must parse as JSON; if it does not, the catch below replaces the
					// whole list with the cant_get_location notice.
					poiItem.adItems = searchRunnable.callback.activity
							.getPromotionFromJson(new JSONObject(
									searchRunnable.callback.activity.lastResult));
					poiItem.detail = searchRunnable.callback.activity.local_search_where_detial;
					poiItem.startLatitude = VoiceApplication.getInstance()
							.getLat();
					poiItem.startLongitude = VoiceApplication.getInstance()
							.getLongt();
					poiItem.title = searchRunnable.callback.activity.callName;

					ArrayList<AppInfo2> appInfo = new ArrayList<AppInfo2>();
					poiItem.listItems = appInfo;

					ArrayList<MKPoiInfo> poiInfos = res.getAllPoi();
					for (int i = 0; i < poiInfos.size(); ++i) {
						AppInfo2 app = new AppInfo2();
						MKPoiInfo poi = poiInfos.get(i);
						// A null or empty phone number gives the pin icon and hasPhone false; any
						// other value gives the phone icon and is kept in phone.
						if (poi.phoneNum == null
								|| poi.phoneNum.length() == 0) {
							app.icon = searchRunnable.callback.activity.getResources()
									.getDrawable(R.drawable.voice_search_pin);
							app.hasPhone = false;
						} else {
							app.icon = searchRunnable.callback.activity.getResources()
									.getDrawable(R.drawable.voice_search_phone);
							app.hasPhone = true;
							app.phone = poi.phoneNum;
						}

						app.name = poi.name;
						// When local_search_query_num is "ok", the address column shows the phone
						// number instead of the street address.
						if (searchRunnable.callback.activity.local_search_query_num
								.equals("ok")) {
							app.address = poi.phoneNum;
						} else {
							app.address = poi.address;
						}

						app.poiType = poi.ePoiType;
						app.hasDetails = poi.hasCaterDetails;
						app.uid = poi.uid;
						app.city = poi.city;

						// Addresses of 35 or more characters are cut to 35 and get "..." appended.
						// A 40-character address becomes 38 characters, and so does one of exactly
						// 35.
						if (app.address != null && app.address.length() >= 35) {
							app.address = app.address.substring(0, 35)
									+ "...";
						}

						app.point = poi.pt;

						appInfo.add(app);
					}
					searchRunnable.callback.activity.addChatItemNotify(poiItem);
				}
			} catch (Exception ex) {
				// Any exception while building the item, including JSON parsing, shows the
				// location notice and sends the stack trace to analytics.
				searchRunnable.callback.activity.addChatItemVoiceNotify("local", searchRunnable.callback.activity
						.getString(R.string.cant_get_location));

				AnalyticsFactory.getAnalytics().trackPage(searchRunnable.callback.activity , "VoiceSearchActivity",
                        CommonUtil.stackTraceToString(ex));
			}

		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult res, int arg1) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {

	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
		// Forwards the suggestion result, unfiltered and with the exact-call flag, to the
		// activity.
		searchRunnable.callback.activity.addSuggestListItem(isExactCall, res);
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

	}
}
