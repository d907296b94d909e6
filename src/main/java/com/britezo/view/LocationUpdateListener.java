/*
 * Stores each non-null location fix as the application's latitude and longitude. It then opens
 * dialog 1 when the activity's scid is non-empty, or dialog 3 otherwise. Null fixes and provider
 * events are ignored.
 */
package com.britezo.view;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

final class LocationUpdateListener implements LocationListener {

	final VoiceSearchActivity activity;

	LocationUpdateListener(VoiceSearchActivity voiceSearchActivity) {
		activity = voiceSearchActivity;
	}

	@Override
	public void onLocationChanged(Location location) {

		System.out.println("---------onLocationChanged()----------");

		if (location != null) {
			String msg = String.format("您当前的位置:\r\n纬度:%f\r\n经度:%f",
					location.getLatitude(), location.getLongitude());
			Log.d(AppConstants.appName, msg);
			VoiceApplication.getInstance().setLongt(location.getLongitude());
			VoiceApplication.getInstance().setLat(location.getLatitude());

			// No dialog is shown once the activity is finishing, though the coordinates are still
			// stored.
			if (!activity.isFinishing()) {
				if (activity.scid != null && !activity.scid.equals("")) {
					activity.showDialog(1);
				} else {
					activity.showDialog(3);
				}
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
