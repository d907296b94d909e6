package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.britezo.MapPermissionListener;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;
import com.britezo.util.ToastHelper;

/**
 * Route screen of the built-in map. Extras: "starting_point" and "end_point" (a place name, or
 * "latE6,lonE6"), "route_type" (walk, bus or car) and "my_location" (start where the user is). An
 * empty start is the user's stored location. Both ends are located (names through the map search,
 * in the user's city), marked on the map and summed up with their straight-line distance.
 */
public class RoutePlanActivity extends Activity {

	private MapView mapView = null;
	private TextView titleView = null;
	private MKSearch search = null;
	private SharedPreferences prefs = null;
	private String city = null;
	private String mode = null;
	private String startText = null;
	private String endText = null;
	/** The located ends: index 0 the start, 1 the end. */
	private final MKPoiInfo[] ends = new MKPoiInfo[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_result);
		VoiceApplication application = (VoiceApplication) getApplication();
		if (application.mBMapMan == null) {
			application.mBMapMan = new BMapManager(application);
			application.mBMapMan.init(application.mStrKey, new MapPermissionListener());
		}
		prefs = getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		city = prefs.getString(AppConstants.locCityKey, null);

		mode = getIntent().getStringExtra("route_type");
		startText = getIntent().getStringExtra("starting_point");
		endText = getIntent().getStringExtra("end_point");
		if (getIntent().getStringExtra("my_location") != null) {
			startText = null;
		}

		titleView = (TextView) findViewById(R.id.title_main);
		titleView.setText(getString(R.string.route_04) + getString(R.string.route_09));
		ImageView backImage = (ImageView) findViewById(R.id.back_bt);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(new BackClickListener(this));
		findViewById(R.id.right_bt).setVisibility(View.GONE);

		mapView = (MapView) findViewById(R.id.mapView11);
		mapView.getController().setZoom(14);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(true);

		search = new MKSearch();
		search.init(application.mBMapMan, new EndSearchListener());
		locate(0);
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}

	/**
	 * Locates end i (0 start, 1 end); a place name is looked up and continues in the listener.
	 */
	private void locate(int i) {
		if (i > 1) {
			showRoute();
			return;
		}
		String text = i == 0 ? startText : endText;
		MKPoiInfo info = new MKPoiInfo();
		info.name = i == 0 ? "起点" : "终点";
		if (!StringUtils.isNotEmpty(text)) {
			if (i == 0) {
				info.pt = storedLocation();
				info.address = prefs.getString(AppConstants.locAddrKey, "我的位置");
			}
			// Without an end, only the start is shown.
			ends[i] = info.pt == null ? null : info;
			locate(i + 1);
			return;
		}
		GeoPoint point = parsePoint(text);
		if (point != null) {
			info.pt = point;
			info.address = text;
			ends[i] = info;
			locate(i + 1);
			return;
		}
		info.address = text;
		ends[i] = info;
		if (search.geocode(text, city) != 0) {
			failed(i);
		}
	}

	private final class EndSearchListener implements MKSearchListener {
		@Override
		public void onGetAddrResult(MKAddrInfo res, int error) {
			int i = ends[0] != null && ends[0].pt == null ? 0 : 1;
			if (error != 0 || res == null || res.geoPt == null) {
				failed(i);
				return;
			}
			ends[i].pt = res.geoPt;
			locate(i + 1);
		}

		@Override
		public void onGetPoiResult(MKPoiResult res, int type, int error) {
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult res, int error) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult res, int error) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		}
	}

	private void failed(int i) {
		String message = getString(R.string.route_search_failed) + getString(i == 0 ? R.string.route_error_start : R.string.route_error_end);
		titleView.setText(message);
		ToastHelper.getInstance(this).show(message);
	}

	private void showRoute() {
		ArrayList<MKPoiInfo> points = new ArrayList<MKPoiInfo>();
		List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
		for (MKPoiInfo info : ends) {
			if (info != null && info.pt != null) {
				points.add(info);
				geoPoints.add(info.pt);
			}
		}
		if (points.isEmpty()) {
			failed(0);
			return;
		}
		PoiOverlay overlay = new PoiOverlay(this, mapView);
		overlay.setData(points);
		mapView.getOverlays().clear();
		mapView.getOverlays().add(overlay);
		mapView.refresh();
		mapView.getController().animateTo(CommonUtil.getCenterPoint(geoPoints));
		if (geoPoints.size() > 1) {
			CommonUtil.zoomMapToPoints(geoPoints, mapView);
			double km = distanceKm(geoPoints.get(0), geoPoints.get(1));
			titleView.setText(modeName() + "：" + points.get(0).address + " → " + points.get(1).address
					+ String.format(Locale.US, "（直线%.1f公里）", km));
		} else {
			titleView.setText(points.get(0).address);
		}
	}

	private String modeName() {
		if ("walk".equals(mode)) {
			return "步行";
		}
		if ("bus".equals(mode)) {
			return "公交";
		}
		return "驾车";
	}

	/**
	 * The user's last stored location (degrees as text), or null before the first fix.
	 */
	private GeoPoint storedLocation() {
		try {
			double lat = Double.parseDouble(prefs.getString(AppConstants.locLatKey, "0").replace(",", ""));
			double lon = Double.parseDouble(prefs.getString(AppConstants.locLonKey, "0").replace(",", ""));
			if (lat == 0 && lon == 0) {
				return null;
			}
			return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * "latE6,lonE6" as a point, or null for anything else.
	 */
	private static GeoPoint parsePoint(String text) {
		String[] parts = text.split(",");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new GeoPoint(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static double distanceKm(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371.0 * Math.asin(Math.sqrt(h));
	}
}
