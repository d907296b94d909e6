/*
 * Collects a start point, an end point and a travel mode, then hands the route to one of three
 * targets chosen by the saved map selection. Clicks on the mode buttons, or on the search button
 * with the type remembered by showRoute, go through planRoute. planRoute copies both inputs into
 * startPoint and endPoint and either asks for a map in a dialog or calls launchRoute directly.
 * launchRoute opens a direction URI in the com.baidu.BaiduMap package for selection 1. For
 * selection 2 it starts geocoding with MKSearch and RouteSearchListener, then starts
 * RouteUriThread. Otherwise it starts RoutePlanActivity. The suppressed flag blocks
 * selectRouteType after a search click while the panel stays open, and reset clears it.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.MKSearch;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;
import com.britezo.tts.TtsUtils;
import com.britezo.util.BitmapUtils;
import com.britezo.util.StringUtils;

import java.io.File;

/**
 * Route planning input panel.
 */
public class RouteNavigationLayout extends LinearLayout implements View.OnClickListener {
	private TextView startLabel = null;
	private TextView endLabel = null;
	private EditText startInput = null;
	private EditText endInput = null;
	private LinearLayout routeOptionsLayout = null;
	private LinearLayout routeHintLayout = null;
	private Button searchButton = null;
	private Button clearButton = null;
	private ImageButton walkModeButton = null;
	private ImageButton busModeButton = null;
	private ImageButton carModeButton = null;
	private Button closeButton = null;

	/**
	 * Cancelled after each launch other than selection 2, and when the panel is reset or closed by
	 * button. May be null.
	 */
	VoiceAction routeListener = null;
	/**
	 * Filled from the inputs by planRoute. launchRoute may replace an empty startPoint with the
	 * saved longitude and latitude.
	 */
	String startPoint = "";
	String endPoint = "";

	/**
	 * Set by showRoute and used only when the search button is clicked.
	 */
	private String pendingRouteType = "";
	private boolean suppressed = false;
	private ImageView faceView = null;
	TextView errorText = null;
	Context context;
	private SharedPreferences prefs = null;

	public RouteNavigationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.bus_layout, this);

		VoiceApplication app = VoiceApplication.getInstance();
		prefs = app.getSharedPreferences(AppConstants.prefsName, Activity.MODE_PRIVATE);

		startLabel = (TextView) findViewById(R.id.starting_point_label);
		endLabel = (TextView) findViewById(R.id.end_point_label);
		startInput = (EditText) findViewById(R.id.starting_point);
		endInput = (EditText) findViewById(R.id.end_point);
		routeOptionsLayout = (LinearLayout) findViewById(R.id.route_options);
		routeHintLayout = (LinearLayout) findViewById(R.id.hints);
		faceView = (ImageView) findViewById(R.id.bus_face_img);
		// Must come after context and faceView are set above, since loadFaceImage reads both.
		this.loadFaceImage();
		errorText = (TextView) findViewById(R.id.error_msg);
		
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setText(R.string.query);
		searchButton.setOnClickListener(this);
		clearButton = (Button) findViewById(R.id.reset_button);
		clearButton.setText(R.string.reset);
		clearButton.setOnClickListener(this);
		walkModeButton = (ImageButton) findViewById(R.id.walk_route_button);
		busModeButton = (ImageButton) findViewById(R.id.bus_route_button);
		carModeButton = (ImageButton) findViewById(R.id.car_route_button);
		closeButton = (Button) findViewById(R.id.close_link);
		walkModeButton.setOnClickListener(this);
		busModeButton.setOnClickListener(this);
		carModeButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	/**
	 * Remove punctuation marks.
	 */
	private static String stripPunctuation(String val) {
		if (StringUtils.isNotEmpty(val)) {
			// Removes the ideographic full stop and the ASCII characters . , " ? ! : ', so "Main
			// St." becomes "Main St". Null or empty input is returned as is.
			val = val.replaceAll("[\u3002.,\"\\?!:']", "");
		}
		return val;
	}

	/**
	 * Marks both route ends as looked up, which lets RouteUriThread go on.
	 */
	final void finishGeocode() {
		geocodeDone = true;
	}

	/**
	 * reset all data
	 */
	final void reset() {
		// Clearing suppressed lets selectRouteType accept requests again the next time the panel
		// is used.
		suppressed = false;

		startLabel.setText("");
		endLabel.setText("");
		startInput.setText("");
		endInput.setText("");
		errorText.setText("");
		this.setVisibility(View.GONE);
	}

	/**
	 * plan a route with the given mode
	 */
	private void planRoute(String mode) {
		startPoint = startInput.getText().toString();
		endPoint = endInput.getText().toString();
		// An empty start is allowed, as the two external-map paths in launchRoute fall back to the
		// saved location. An empty end or mode stops here with no feedback.
		if (!StringUtils.isNotEmpty(endPoint) || !StringUtils.isNotEmpty(mode)) {
			return;
		}

		if (prefs == null) {
			VoiceApplication app = VoiceApplication.getInstance();
			prefs = app.getSharedPreferences(AppConstants.prefsName, Activity.MODE_PRIVATE);
		}
		SharedPreferences prefsLocal = context.getSharedPreferences(AppConstants.prefsName, Activity.MODE_PRIVATE);
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		// showHelpIcon doubles as the prompt flag: once no_map_prompt is true, the dialog is
		// skipped and launchRoute uses the map index already saved.
		builder.showHelpIcon = ! prefsLocal.getBoolean("no_map_prompt", false);
		if (!builder.showHelpIcon) {
			this.launchRoute(mode);
			return;
		}
		builder.setImageClickCallback(new NoMapPromptToggle(this, prefsLocal));
		int mapSelectionIdx = prefsLocal.getInt(AppConstants.mapSelectionKey, 0);
		builder.setMessage(R.string.select_third_party_map);
		// The dialog preselects the saved map index, and MapChoiceDialogListener receives these
		// preferences and the mode.
		builder.setSingleChoiceItems(R.array.map_engine_choice, mapSelectionIdx, new MapChoiceDialogListener(this, prefsLocal, mode));
		BaseDialog mapChoiceDialog = builder.create();
		mapChoiceDialog.setCanceledOnTouchOutside(true);
		mapChoiceDialog.show();
	}

	/**
	 * launch navigation with the selected map
	 */
	final void launchRoute(String mode) {
		Intent intent = null;
		// mapSelectionKey defaults to 0, which, like any value other than 1 or 2, takes the
		// internal RoutePlanActivity path.
		int mapSelection = prefs.getInt(AppConstants.mapSelectionKey, 0);
		if (1 == mapSelection) {
			// launch baidu map software
			if (TtsUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.baidu.BaiduMap")) {
				if (!StringUtils.isNotEmpty(startPoint)) {
					// With no start typed, the origin is the saved location as
					// "longitude,latitude", e.g. "0,0" when neither value was stored.
					String loc_lon_t = prefs.getString(AppConstants.locLonKey, "0");
					String loc_lat_t = prefs.getString(AppConstants.locLatKey, "0");
					startPoint = new StringBuilder(String.valueOf(loc_lon_t)).append(",").append(loc_lat_t).toString();
				}
				// walk maps to walking, bus to transit, and anything else, including car, to
				// driving.
				String mode2 = ("walk".equals(mode) ? "walking" : "bus".equals(mode) ? "transit" : "driving");
				Uri baiduUrl = Uri.parse("http://api.map.baidu.com/direction?origin=" + Uri.encode(startPoint) + "&destination=" + Uri.encode(endPoint) + "&mode=" + mode2
						+ "&output=");
				// A failed launch is swallowed; the panel is still reset and the listener
				// cancelled below.
				try {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(baiduUrl);
					intent.setPackage("com.baidu.BaiduMap");
					// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
					// application context, not from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					VoiceApplication.getInstance().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					
				} catch (Exception e) {
					
				} 
			} else {// show dialog that downloads baidu map
				// When the package is not installed, a DownloadEngineDialog is shown instead and
				// no route starts.
				DownloadEngineDialog downloadBaiduMapDialog = new DownloadEngineDialog(context);
				downloadBaiduMapDialog.configureForEngine(8);
				downloadBaiduMapDialog.show();
			}
		} else if (2 == mapSelection) {
			// launch gaode map software
			if (TtsUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.autonavi.minimap")) {
				// Each launch makes a new MKSearch bound to the application's map manager, with a
				// new listener that receives the geocode results.
				this.search = new MKSearch();
				searchListener = new RouteSearchListener(this);
				this.search.init(VoiceApplication.getInstance().mBMapMan, searchListener);

				// The geocode fields are cleared and geocodeDone is reset, so results from an
				// earlier launch are not reused.
				city = null;
				startLongitude = null;
				startLatitude = null;
				startName = null;
				endLongitude = null;
				endLatitude = null;
				endName = null;
				geocodeDone = false;

				city = prefs.getString(AppConstants.locCityKey, null);
				Log.i("RouteNavigationLayout", "city:" + city);
				Log.i("RouteNavigationLayout", "geocode");
				if (!StringUtils.isNotEmpty(startPoint)) {// 获取当前位置
					String loc_lon_t = prefs.getString(AppConstants.locLonKey, "0");
					String loc_lat_t = prefs.getString(AppConstants.locLatKey, "0");

					// Start coordinates come from the saved location, defaulting to "0", with the
					// saved address as its name. Only the end needs geocoding, which is marked as
					// step 2.
					startLongitude = loc_lon_t;
					startLatitude = loc_lat_t;
					startName = this.prefs.getString(AppConstants.locAddrKey, null);
					this.searchListener.step = 2;
					search.geocode(endPoint, city);
				} else {
					// Identical start and end text sets an error message and requests no geocode.
					if (startPoint.equals(endPoint)) {
						CharSequence text = context.getText(R.string.route_04) + "" + context.getText(R.string.route_09);
						errorText.setText(text.toString());
					} else {
						// Step 1 geocodes the start first and keeps the end address in
						// pendingAddress for the listener.
						searchListener.step = 1;
						searchListener.pendingAddress = endPoint;
						search.geocode(startPoint, city);
					}

				}

				Log.i("RouteNavigationLayout", "route");

				// RouteUriThread is started right after the geocode request, in every branch of
				// this path.
				new RouteUriThread(this, mode).start();
			} else {
				DownloadEngineDialog downloadAutonaviMapDialog = new DownloadEngineDialog(context);
				downloadAutonaviMapDialog.configureForEngine(11);
				downloadAutonaviMapDialog.show();
			}

		} else {
			// launch internal car navi activity
			intent = new Intent(VoiceApplication.getInstance(), RoutePlanActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("route_type", mode);
			intent.putExtra("starting_point", startPoint);
			intent.putExtra("end_point", endPoint);
			VoiceApplication.getInstance().startActivity(intent);
		}

		// Selection 2 leaves the panel visible and the listener active here, as its geocoding has
		// just been started.
		if (2 != mapSelection) {
			reset();
			if (this.routeListener != null)
				routeListener.cancel();
		}
	}

	public final void setRouteListener(VoiceAction listener) {
		this.routeListener = listener;
	}

	public final void setStartPoint(String val) {
		// Empty values are ignored, so the previous text stays. The cursor is placed after the new
		// text.
		if (StringUtils.isNotEmpty(val)) {
			startInput.setText(stripPunctuation(val));
			startInput.setSelection(startInput.getText().toString().length());
		}
	}

	/**
	 * Displays the route configuration / input panel.
	 * @param label1 - starting point title
	 * @param label2 - ending point title
	 * @param startPoint - starting point text
	 * @param endPoint - ending point text
	 * @param routeType - could be "walk", "bus", "auto"
	 */
	public final void showRoute(String label1, String label2, String startPoint, String endPoint, String routeType) {
		// routeType decides which row shows. A non-empty type is remembered for the search button
		// and shows the hints; otherwise the mode buttons show.
		setVisibility(View.VISIBLE);
		routeOptionsLayout.setVisibility(View.GONE);
		routeHintLayout.setVisibility(View.GONE);

		if (StringUtils.isNotEmpty(label1)) {
			startLabel.setText(label1);
		}

		if (StringUtils.isNotEmpty(label2)) {
			endLabel.setText(label2);
		}
		setStartPoint(startPoint);
		setEndPoint(endPoint);
		if (StringUtils.isNotEmpty(routeType)) {
			pendingRouteType = routeType;
			routeHintLayout.setVisibility(View.VISIBLE);
		} else {
			routeOptionsLayout.setVisibility(View.VISIBLE);
		}
	}

	public final boolean isStartFocused() {
		return startInput.isFocused();
	}

	public final void setEndPoint(String val) {
		if (StringUtils.isNotEmpty(val)) {
			// The cursor is placed after the text.
			endInput.setText(stripPunctuation(val));
			endInput.setSelection(endInput.getText().toString().length());
		}
	}

	public final boolean isEndFocused() {
		return endInput.isFocused();
	}

	public final void showInputs() {
		routeHintLayout.setVisibility(View.GONE);
		routeOptionsLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * State for the Autonavi geocoding path, cleared on each launch. geocodeDone is set through
	 * finishGeocode.
	 */
	String city;
	String startLongitude;
	String startLatitude;
	String startName;
	String endLongitude;
	String endLatitude;
	String endName;
	// Read by RouteUriThread while the map search sets it.
	volatile boolean geocodeDone = false;
	MKSearch search = null;
	RouteSearchListener searchListener = null;
	Handler handler = new RouteNavigationHandler(this);

	/**
	 * Synchronized on this view, and does nothing while suppressed. auto maps to the car mode, and
	 * any value other than walk, bus or auto is ignored.
	 */
	public final synchronized void selectRouteType(String mode) {
		if (!this.suppressed && StringUtils.isNotEmpty(mode)) {
			if ("walk".equals(mode)) {
				planRoute("walk");
			} else {
				if ("bus".equals(mode)) {
					planRoute("bus");
				} else {
					if ("auto".equals(mode)) {
						planRoute("car");
					}
				}
			}
		}
	}

	/**
	 * The face preference holds either an index into AppConstants.recoIconResIds or an image file
	 * path. "2" loads that resource if it is in range, and a non-numeric value is read as a file
	 * path. An out-of-range index, a missing file or an undecodable image falls back to index 0
	 * and rewrites the preference to "0".
	 */
	public final void loadFaceImage() {
		Bitmap resBit = null;
		SharedPreferences voicePrefs = context.getSharedPreferences(AppConstants.prefsName, Activity.MODE_PRIVATE);
		String iconRes = voicePrefs.getString("face", null);
		if (StringUtils.isNotEmpty(iconRes)) {
			try {
				int idx = Integer.parseInt(iconRes);
				if (idx >= 0 && idx < AppConstants.recoIconResIds.length) {
					resBit = BitmapFactory.decodeResource(getResources(), AppConstants.recoIconResIds[idx]);
				}
			} catch (NumberFormatException ex) {
				File file = new File(iconRes);
				if (file.exists()) {
					resBit = BitmapFactory.decodeFile(iconRes);
				}
			}
		}
		if (resBit == null) {
			voicePrefs.edit().putString("face", "0").commit();
			resBit = BitmapFactory.decodeResource(getResources(), AppConstants.recoIconResIds[0]);
		}

		faceView.setImageBitmap(BitmapUtils.toRoundCorner(resBit, 10));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.walk_route_button:
			planRoute("walk");
			break;
		case R.id.bus_route_button:
			planRoute("bus");
			break;
		case R.id.car_route_button:
			planRoute("car");
			break;
		case R.id.search_button:
			// The search button plans the route with the type given to showRoute. An empty type
			// does nothing.
			selectRouteType(pendingRouteType);
			// Suppresses future requests unless reset() already hid the panel
			if (getVisibility() == View.VISIBLE) {
				suppressed = true;
			}
			break;
		case R.id.reset_button:
			suppressed = true;
			reset();
			if (routeListener != null) {
				routeListener.cancel();
			}
			break;
		// Close hides the panel and cancels the listener like reset, leaving suppressed cleared.
		case R.id.close_link:
			reset();
			if (routeListener != null) {
				routeListener.cancel();
			}
			break;
		default:
			break;
		}
	}
}
