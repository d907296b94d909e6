/*
 * Resolves a city name on its own thread: run() passes the stored code and key to
 * CommonUtil.reverseGeocodeCity, stores the result in the receiver's application object, then
 * persists that same value under AppConstants.cityNameKey.
 */
package com.britezo;

import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.util.CommonUtil;

final class CityNameThread extends Thread {
	private final String cityCode;
	private final String cityKey;

	final LocationReceiver controller;

	CityNameThread(LocationReceiver rec, String code, String key) {
		controller = rec;
		cityCode = code;
		cityKey = key;
	}

	@Override
	public final void run() {
		controller.app.city_name = CommonUtil.reverseGeocodeCity(cityCode, cityKey);
		PreferenceStore.getInstance().putString(AppConstants.cityNameKey, controller.app.city_name);
	}
}
