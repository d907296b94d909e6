/*
 * Fetches a location code from the LBS server on a worker thread. If the reply is a JSON object
 * whose result is OK, it runs the food search or the nearby search and then clears the activity's
 * srid and scid. A failed or empty request ends once the progress dialog is dismissed. A reply
 * with any other result runs the nearby search without clearing them.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

import org.json.JSONObject;

final class LbsLookupThread extends Thread {
	final VoiceSearchActivity activity;

	LbsLookupThread(VoiceSearchActivity voiceSearchActivity) {
		activity = voiceSearchActivity;
	}

	@Override
	public void run() {
		String lbsCode = "";

		// Any failure leaves lbsCode empty, and the request is closed in finally whether or not it
		// succeeded.
		NetworkUtil request = null;
		try {
			VoiceApplication.getInstance().getCityName();
			request = new NetworkUtil(AppConstants.lbsUrl, 5000);
			request.open();
			request.getOutputStream().write(("\0").getBytes("utf-8"));
			lbsCode = request.sendRequest();

		} catch (Exception e) {
			
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
                    "VoiceSearchActivity",
                    CommonUtil.stackTraceToString(e));
		} finally {
			if (request != null) {
				request.close();
			}
		}

		if (activity.progress_dialog_get_lbs != null) {
			activity.progress_dialog_get_lbs.dismiss();
		}

		if (lbsCode != null && !lbsCode.equals("")) {
			try {
				JSONObject jsonObj = new JSONObject(lbsCode);
				String result = jsonObj.getString("result");
				if (result.equals("OK")) {
					// Both ids are read only for logging, but a missing key throws and skips the
					// search entirely.
					String city_id = jsonObj.getString("city_id");
					String lbs_id = jsonObj.getString("lbs_id");

					Log.d(AppConstants.appName, "city_id:" + city_id
							+ ",lbs_id:" + lbs_id);

					if (activity.srid != null && !activity.srid.equals("")) {
						String regionId = activity.srid;
					}

					if (activity.scid != null && !activity.scid.equals("")
							&& !activity.scid.equals(AppConstants.defaultCode)) {
						String codeId = activity.scid;
					}

					if ("true".equals(activity.eat_flag)) {
						// 执行查询操作
						activity.searchFood();
					} else {
						// 执行查询操作
						activity.searchNearBy(true);
					}

					// 重置等待结果
					activity.srid = "";
					activity.scid = "";

				} else {
					activity.searchNearBy(true);
				}
			} catch (Exception ex) {
				AnalyticsFactory.getAnalytics().trackPage(activity, "VoiceSearchActivity",
                        CommonUtil.stackTraceToString(ex));
			}

		}

	}
}
