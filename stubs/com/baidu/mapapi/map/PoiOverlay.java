// Stand-in for the Baidu map SDK's PoiOverlay: holds the places shown on a MapView. A tap on a
// place centres the map on it.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends Overlay {
	private final MapView mapView;
	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		pois.clear();
		if (data != null) {
			pois.addAll(data);
		}
	}

	public MKPoiInfo getPoi(int index) {
		return pois.get(index);
	}

	protected boolean onTap(int index) {
		MKPoiInfo poi = getPoi(index);
		if (poi.pt != null) {
			mapView.getController().animateTo(poi.pt);
		}
		return true;
	}
}
