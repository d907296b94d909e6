/*
 * POI overlay whose tap handler runs the base tap handling, logs the tap, shows a toast with the
 * tapped POI's name and reports the tap as handled. The activity is passed twice: once with its
 * own type for the toast, and once as the plain Activity the base overlay needs.
 */
package com.britezo.view;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;

public final class PoiTapOverlay extends PoiOverlay {
	
	final PoiSearchActivity activity;
	
	public PoiTapOverlay(PoiSearchActivity pPoiSearchActivity, Activity poiSearchActivity, MapView mapView) {
		super(poiSearchActivity, mapView);
		activity = pPoiSearchActivity;
	}
	@Override
	protected final boolean onTap(int index) {
		super.onTap(index);
		Log.d("PoiSearchActivity", "onTap");
		MKPoiInfo mkpoiinfo = getPoi(index);
		Toast.makeText(activity, mkpoiinfo.name, Toast.LENGTH_SHORT).show();
		return true;
	}
	
}
