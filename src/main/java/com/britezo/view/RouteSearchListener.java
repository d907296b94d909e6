/*
 * Resolves a start and then an end address by geocoding in two steps. The step field selects the
 * phase: 1 for the start, 2 for the end, 0 for idle. Each success writes coordinates and a display
 * name into the layout; after the end, the state is cleared and layout.finishGeocode is called. An
 * error also calls finishGeocode and shows a message naming the failed step, while the other
 * search callbacks do nothing.
 */
package com.britezo.view;

import android.util.Log;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

final class RouteSearchListener implements MKSearchListener {

	/**
	 * Read when a result arrives to decide which endpoint the result belongs to.
	 */
	public int step;
    /**
     * The end address, held until the start lookup succeeds and then geocoded within layout.city.
     */
    public String pendingAddress;
    final RouteNavigationLayout layout;
	
	RouteSearchListener(RouteNavigationLayout routenavigationlayout) {
		super();
		layout = routenavigationlayout;
		step = 0;
        pendingAddress = null;
	}
	
	@Override
	public final void onGetAddrResult(MKAddrInfo mkaddrinfo, int error) {
		Log.i("RouteNavigationLayout", "onGetAddrResult");
		// A non-zero error aborts the lookup; step and pendingAddress are left as they were.
		if (error != 0) {
			layout.finishGeocode();
			int step2msgId = 2131493876;
            // The second message is used only when the end lookup failed; any other step uses the
            // start message.
            if(step == 2)
                step2msgId = 2131493877;
            Log.i("RouteNavigationLayout", (new StringBuilder("error:")).append(layout.context.getResources().getText(step2msgId)).toString());
            StringBuilder builder = new StringBuilder(String.valueOf(layout.context.getText(2131493362).toString()));
            builder = builder.append((Object) layout.context.getText(step2msgId));
            layout.errorText.setText(builder.toString());
		} else {
			// Results of any other type only reach the log lines, and no step advances.
			if (mkaddrinfo.type == 0) {
				if (step == 1) {
					// start resolved, now geocode the destination
					layout.startLatitude = String.valueOf((mkaddrinfo.geoPt.getLatitudeE6() - 5000) / 1e6);
	                // Example: a latitudeE6 of 39915000 gives (39915000 - 5000) / 1e6 = 39.91,
	                // stored as the string "39.91".
	                layout.startLongitude = String.valueOf((mkaddrinfo.geoPt.getLongitudeE6() - 5000) / 1e6);
	                if (mkaddrinfo.addressComponents == null)
	                    layout.startName = layout.startPoint;
	                else
	                    layout.startName = (new StringBuilder(String.valueOf(mkaddrinfo.addressComponents.street))).append(mkaddrinfo.addressComponents.streetNumber).toString();
	                // The step is advanced through layout.searchListener, so it moves this object
	                // only when it is that listener.
	                layout.searchListener.step = 2;
	                layout.search.geocode(pendingAddress, layout.city);
				} else if (step == 2) {
					layout.endLatitude = String.valueOf((mkaddrinfo.geoPt.getLatitudeE6() - 5000) / 1e6);
	                layout.endLongitude = String.valueOf((mkaddrinfo.geoPt.getLongitudeE6() - 5000) / 1e6);
	                if (mkaddrinfo.addressComponents == null) {
	                    layout.endName = layout.endPoint;
	                } else {
	                    layout.endName = (new StringBuilder(String.valueOf(mkaddrinfo.addressComponents.street))).append(mkaddrinfo.addressComponents.streetNumber).toString();
	                }
	                // Clearing step and pendingAddress before finishGeocode returns the listener
	                // to idle for the next request.
	                step = 0;
	                pendingAddress = null;
	                layout.finishGeocode();
				}
			}
			Log.i("RouteNavigationLayout", (new StringBuilder("flag:")).append(step).append(",str_sLat:").append(layout.startLatitude).append(",str_sLng:").append(layout.startLongitude).append(",str_sAddr:").append(layout.startName).toString());
            Log.i("RouteNavigationLayout", (new StringBuilder("flag:")).append(step).append(",str_eLat:").append(layout.endLatitude).append(",str_eLng:").append(layout.endLongitude).append(",str_eAddr:").append(layout.endName).toString());
		}
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult mkbuslineresult, int error) {

	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult mkdrivingrouteresult, int error) {

	}

	@Override
	public final void onGetPoiDetailSearchResult(int i, int j) {

	}

	@Override
	public final void onGetPoiResult(MKPoiResult mkpoiresult, int i, int j) {

	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult mksuggestionresult, int i) {

	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult mktransitrouteresult, int i) {

	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult mkwalkingrouteresult, int i) {

	}
}
