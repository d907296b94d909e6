/*
 * Queries a signed business-search endpoint on its own thread. It posts the outcome to the
 * activity's mHandler as one of three runnables: a result item, a no-result notice or a failure
 * notice. An empty where-string selects a coordinate search around the stored position; anything
 * else selects a region search by city and keyword. Only JSON errors are turned into the failure
 * notice.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.common.AppConstants;
import com.britezo.util.SignedHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DianpingSearchThread extends Thread {
	final NearbySearchCallback callback;

	DianpingSearchThread(NearbySearchCallback nearbySearchCallback) {
		callback = nearbySearchCallback;
	}

	@Override
	public void run() {

		
		Map<String, String> params = new HashMap<String, String>();

		String url;
		// No trimming happens here, unlike the Baidu path, so a whitespace-only where-string takes
		// the region branch.
		if ("".equals(callback.activity.local_search_where)) {
			url = AppConstants.serverBase + "/v1/business/find_businesses_by_coordinate";
			params.put("longitude", VoiceApplication.getInstance().getLongt() + "");
			params.put("latitude", VoiceApplication.getInstance().getLat() + "");
			params.put("radius", "2000");
			params.put("sort", "1");
		} else {
			String cityName = VoiceApplication.getInstance().getCityName();

			// One trailing 市 character is dropped; for example, 北京市 is sent as 北京.
			if (cityName.endsWith("市")) {
				cityName = cityName.substring(0, cityName.length() - 1);
			}

			Log.d("msg", "city:" + cityName);
			params.put("city", cityName);
			params.put("keyword", callback.activity.local_search_where);
			url = AppConstants.serverBase + "/v1/business/find_businesses_by_region";
		}
		params.put("platform", "2");

		String category = callback.activity.callName;
		// category stays callName when callName is null or empty; otherwise the activity maps it
		// through getDpCategory.
		if (callback.activity.callName != null
				&& !"".equals(callback.activity.callName)) {
			category = callback.activity.getDpCategory();
		}

		Log.d("VoiceSearchActivity", "category:" + category);
		params.put("category", category);

		// s1, s2 and s3 bracket the request and the parsing; their differences are logged at the
		// end.
		long s1 = System.currentTimeMillis();

		String appKey = "YOUR_DIANPING_APP_KEY";
		String appSecret = "YOUR_DIANPING_APP_SECRET";

		String requestResult = SignedHttpClient.signedGetRequest(url, appKey,
				appSecret, params);

		Log.e("VoiceSearchActivity", "requestResult:" + requestResult);

		long s2 = System.currentTimeMillis();
		try {
			JSONObject jsonResult = new JSONObject(requestResult);
			JSONArray array = jsonResult.getJSONArray("businesses");

			if (array.length() > 0) {
				final DianpingResultItem dpItem = new DianpingResultItem(this);
				dpItem.type = "item_url";
				dpItem.adItems = callback.activity
						.getPromotionFromJson(new JSONObject(
								callback.activity.lastResult));
				dpItem.detail = callback.activity.local_search_where_detial;
				dpItem.startLatitude = VoiceApplication.getInstance().getLat();
				dpItem.startLongitude = VoiceApplication.getInstance().getLongt();

				dpItem.title = callback.activity.callName;
				ArrayList<AppInfo2> appInfo = new ArrayList<AppInfo2>();
				dpItem.listItems = appInfo;

				for (int i = 0; i < array.length(); i++) {
					// Each business must carry all five fields read below. A missing field throws
					// JSONException, and the whole search is then reported as failed.
					JSONObject detialObject = array.getJSONObject(i);

					AppInfo2 businest = new AppInfo2();

					businest.selectable = false;
					businest.photoUrl = detialObject.getString("s_photo_url");
					businest.name = detialObject.getString("name");
					businest.ratingImageUrl = detialObject
							.getString("rating_img_url");
					businest.url = detialObject.getString("business_url");
					businest.address = detialObject.getString("address");

					appInfo.add(businest);
				}

				// Chat updates go through mHandler instead of being made from this thread
				// directly.
				callback.activity.mHandler.post(new ShowDianpingResultRunnable(
						this, dpItem));
			} else {
				callback.activity.mHandler.post(new NoNearbyResultRunnable(this));
			}

		} catch (final JSONException e) {
			callback.activity.mHandler.post(new SearchFailedRunnable(this, e));
		}

		long s3 = System.currentTimeMillis();
		Log.d("msg", "s2-s1:" + (s2 - s1) + "==" + "s3-s2:" + (s3 - s2));

	}
}
