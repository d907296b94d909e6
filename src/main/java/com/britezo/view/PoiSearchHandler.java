/*
 * Two-step map update for POI search results. Message 0 draws the activity's poiInfos as the only
 * overlay, moves the map smoothly to the centre of the points in msg.obj, and sends message 1 with
 * the same points after updateIntervalMs through activity.handler. Message 1 zooms the map to fit
 * those points. Messages whose obj is null are ignored, whatever their what value.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.britezo.util.CommonUtil;

import java.util.List;

final class PoiSearchHandler extends Handler {
	
	final PoiSearchActivity activity;
	
	PoiSearchHandler(PoiSearchActivity pPoiSearchActivity) {
		super();
		activity = pPoiSearchActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		List gPoints;
		if(msg.obj != null) {
			gPoints = (List)msg.obj;
			switch (msg.what) {
				case 0:
					PoiOverlay thisPoiOverlay = new PoiTapOverlay(activity, activity, activity.mapView);
					thisPoiOverlay.setData(activity.poiInfos);
					// Existing overlays are cleared first, so results from a previous search do
					// not stay on the map.
					activity.mapView.getOverlays().clear();
					activity.mapView.getOverlays().add(thisPoiOverlay);
					activity.mapView.refresh();
					GeoPoint center = CommonUtil.getCenterPoint(gPoints);
					MapController controller = activity.mapView.getController();
					controller.animateTo(center);
					Message message = new Message();
					message.obj = gPoints;
					message.what = 1;
					activity.handler.sendMessageDelayed(message, activity.updateIntervalMs);
					break;
				case 1:
					// Zoom failures are caught and dropped, and the map keeps its current zoom.
					try {
						CommonUtil.zoomMapToPoints(gPoints, activity.mapView);
						break;
					}catch(Exception e) {
						break;
					}
				default:
					break;
			}
		}
	}
	
}
