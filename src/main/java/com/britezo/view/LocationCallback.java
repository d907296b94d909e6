/*
 * Receives a resolved street address and acts on it according to the saved map-engine setting.
 * With engine 1 it opens an external map app at the stored GPS position, or shows a download
 * dialog when that app is missing, and then shows the address after a delay. Any other value shows
 * the address at once and later opens the in-app route planner. An empty address does nothing.
 */
package com.britezo.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.britezo.common.AppConstants;
import com.britezo.tts.TtsUtils;
import com.britezo.util.StringUtils;

import java.net.URISyntaxException;

final class LocationCallback implements DetailsAddressCallback {
	final NavigationQueryRunnable parent;

	LocationCallback(NavigationQueryRunnable task) {
		parent = task;
	}

	@Override
	public final void onCallback(String address) {
		if (StringUtils.isNotEmpty(address)) {
			// Preferences are loaded on first use and cached on the activity for later calls.
			if (parent.activity.m_Setting == null) {
				parent.activity.m_Setting = parent.activity.getSharedPreferences(
						AppConstants.prefsName, Context.MODE_PRIVATE);
			}
			if (1 == parent.activity.m_Setting.getInt(AppConstants.mapEngineKey, 0)) {
				if (TtsUtils.isPackageInstalled(parent.activity.mContext, "com.baidu.BaiduMap")) {
					// Missing coordinates default to the string "0", so the location can become
					// "0,0".
					String gprsLatitude = String.valueOf(parent.activity.m_Setting.getString(
							AppConstants.gprsLatitudeKey, "0"));
					String gprsLongitude = String.valueOf(parent.activity.m_Setting.getString(
							AppConstants.gprsLongitudeKey, "0"));
					String type = "marker";
					String loc = gprsLatitude + "," + gprsLongitude;
					Log.d("CC", loc);
					Intent i1 = null;
					try {
						i1 = Intent.getIntent("intent://map/" + type + "?location=" + loc
								+ "&title=我的位置&content=" + address
								+ "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
						parent.activity.startActivity(i1);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				} else {
					DownloadEngineDialog dialog = new DownloadEngineDialog(parent.activity);
					dialog.configureForEngine(8);
					dialog.show();
				}
				// Both delays are the activity's delay plus one second; with the 3000 set by
				// NavigationQueryRunnable, this notice runs 4000 ms later on both the installed
				// and download-dialog branches.
				parent.activity.mHandler.postDelayed(new NotifyLocationRunnable(this, address),
						parent.activity.delay + 1000);
			} else {
				parent.activity.addChatItemVoiceNotify("local", address);
				parent.activity.mHandler.postDelayed(new OpenRoutePlanRunnable(this),
						parent.activity.delay + 1000);
			}
		}
	}

	@Override
	public final void onFinish() {
		// no-op
	}
}
