// Stand-in for the Baidu map SDK's MapController: keeps the centre and zoom level of its MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 19f;

	GeoPoint center = null;
	float zoom = 12f;
	boolean clickEnabled = true;

	MapController() {
	}

	public void setZoom(float level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
	}

	public void enableClick(boolean enable) {
		clickEnabled = enable;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}

	/**
	 * Picks the closest zoom level whose view still covers both spans; at level z the view is
	 * taken to be 360 / 2^z degrees wide.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int span = Math.max(Math.abs(latSpanE6), Math.abs(lonSpanE6));
		if (span == 0) {
			setZoom(MAX_ZOOM);
			return;
		}
		double level = Math.floor(Math.log(360e6 / span) / Math.log(2));
		setZoom((float) level);
	}
}
