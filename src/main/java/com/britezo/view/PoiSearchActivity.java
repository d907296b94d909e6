/*
 * Shows points of interest on a Baidu MapView. onCreate makes sure the application's shared
 * BMapManager exists, creating and initializing it with the application key if needed. It then
 * sets up the map, converts each HashMap in the "route_data" ItemGroup into an MKPoiInfo plus a
 * GeoPoint, and sets the title. Finally it posts the point list to PoiSearchHandler as message 0
 * after a short delay. onPause, onResume and onDestroy call the matching MapView method before the
 * superclass.
 */
package com.britezo.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.britezo.MapPermissionListener;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ItemGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoiSearchActivity extends Activity
{
	private Button actionButton = null;
	MapView mapView = null;
	private ImageView backImage = null;
	private MMImageButton rightButton = null;
	private ImageView hintImage = null;
	private TextView titleView = null;
	private BackClickListener backListener = null;
	private MyLocationOverlay locationOverlay = null;
	public final PoiSearchHandler handler = new PoiSearchHandler(this);
	private GeoPoint currentPoint = null;
	private String searchWhere = "";
	private long delayMillis = 200L;
	long updateIntervalMs = 1000L;

	/**
	 * Holds one MKPoiInfo per input entry, in the same order as the GeoPoint list sent to the
	 * handler, so equal indices describe the same place.
	 */
	final ArrayList poiInfos = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_result);
		Log.i("PoiSearchActivity", "PoiSearchActivity onCreate");
		VoiceApplication application = (VoiceApplication) this.getApplication();
		// The manager is stored on the application object, so it is built only when no earlier
		// screen has created it.
		if (application.mBMapMan == null)
		{
			application.mBMapMan = new BMapManager(getApplication());
			application.mBMapMan.init(application.mStrKey, new MapPermissionListener());
		}

		mapView = (MapView) findViewById(R.id.mapView11);
		mapView.setLongClickable(true);
		// Opens the map at zoom level 14, with tap handling and built-in zoom controls on.
		mapView.getController().setZoom(14);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(true);

		ItemGroup itemGroup = (ItemGroup) getIntent().getSerializableExtra("route_data");
		searchWhere = getIntent().getStringExtra("search_where");
		ArrayList maps = itemGroup.items;
		List points = new ArrayList();
		// Each entry needs "gPoint" as two comma-separated integers, passed straight to the
		// GeoPoint constructor; for example "39915000,116404000" gives GeoPoint(39915000,
		// 116404000). "epoitype" must be a numeric string, since it is parsed with parseInt.
		for (int i = 0; i < maps.size(); i++)
		{
			MKPoiInfo info = new MKPoiInfo();
			String gPoint = (String) ((HashMap) maps.get(i)).get("gPoint");
			String lat[] = gPoint.split(",");
			info.pt = new GeoPoint(Integer.valueOf(lat[0]), Integer.valueOf(lat[1]));
			points.add(info.pt);
			info.name = (String) ((HashMap) maps.get(i)).get("name");
			info.address = (String) ((HashMap) maps.get(i)).get("address");
			info.ePoiType = Integer.parseInt((String) ((HashMap) maps.get(i)).get("epoitype"));
			info.uid = (String) ((HashMap) maps.get(i)).get("uid");
			info.city = (String) ((HashMap) maps.get(i)).get("city");
			poiInfos.add(info);
		}

		backImage = (ImageView) findViewById(R.id.back_bt);
		rightButton = (MMImageButton) findViewById(R.id.right_bt);
		String title;
		// The search_where extra is used as the title when it is non-blank; otherwise the title is
		// the around_here_title text followed by the group's summary.
		if ((searchWhere != null) && (searchWhere.trim().length() != 0))
		{
			title = searchWhere;
		}
		else
		{
			title = getResources().getString(R.string.around_here_title) + itemGroup.summary;
		}
		titleView = (TextView) findViewById(R.id.title_main);
		rightButton.setVisibility(View.GONE);
		backImage.setVisibility(View.INVISIBLE);
		titleView.setText(title);
		backImage.setVisibility(View.VISIBLE);
		backImage.setBackgroundResource(R.drawable.title_bg_drawable_selector);
		backListener = new BackClickListener(this);
		backImage.setOnClickListener(backListener);
		mapView.refresh();

		// The handler receives the message after delayMillis (200 ms), with what 0 and obj holding
		// the GeoPoint list.
		Message msg = new Message();
		msg.obj = points;
		msg.what = 0;
		handler.sendMessageDelayed(msg, delayMillis);
	}

	@Override
	protected void onDestroy()
	{
		// The map is destroyed before the activity's own teardown.
		if (mapView != null)
		{
			mapView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		if (mapView != null)
		{
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		if (mapView != null)
		{
			mapView.onResume();
		}
		super.onResume();
	}
}
