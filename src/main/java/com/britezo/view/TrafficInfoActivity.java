/*
 * Shows today's and this month's traffic in bytes from counters kept in the private "traffic"
 * preferences. onCreate binds the title bar and the four text views, finds launcher activities in
 * the com.britezo package and stores their app's current TrafficStats receive and transmit bytes
 * as curRX and curTX. refreshDisplay compares today's month and day with the stored "day" value,
 * clears the daily or monthly counters when the day or month has changed, and shows the stored
 * mobile totals plus the current bytes. clear removes every counter and redraws.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.TrafficItem;
import com.britezo.util.TrafficFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrafficInfoActivity extends Activity {

	private TextView titleText;
	private MMImageButton refreshButton;
	private MMImageButton backButton;
	/**
	 * Takes a View so it can serve as a click handler. It removes all ten counter keys but keeps
	 * "day", so the redraw takes the same-day branch and every total comes out as 0 bytes plus
	 * nothing.
	 */
	public void clear(View view) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("day_flow_g_send");
		editor.remove("month_flow_g_send"); 
		editor.remove("day_flow_wifi_send");
		editor.remove("month_flow_wifi_send");
		editor.remove("day_flow_g_receive");
		editor.remove("month_flow_g_receive");
		editor.remove("day_flow_wifi_receive");
		editor.remove("month_flow_wifi_receive");
		editor.remove("curRX");
		editor.remove("curTX");
		editor.commit();
		this.refreshDisplay();
	}

	private void refreshDisplay() {
		String defaultValue = getString(R.string.traffic_default); 
		TrafficFormat tf = new TrafficFormat(this);
		long curTX ;
		long curRX ;
		long totalTX ;
		long totalRX ;
		// substring(3,5) is the two-digit month, and aDay joins month and day into four characters
		// in MMdd form. When "day" has never been saved it defaults to today, so the first visit
		// takes the same-day branch.
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd");
		Date curDate = new Date();
		String aDate = formatter.format(curDate);
		String aMonth = aDate.substring(3,5);
		String aDay = aMonth + aDate.substring(6, 8);
		String bDay = prefs.getString("day", aDay);
		String bMonth = bDay.substring(0,2);
		// A change of month clears every counter, including curRX and curTX, so the monthly totals
		// read back below are 0 + 0 and the daily fields show the default text.
		if(!aMonth.equals(bMonth)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("day_flow_g_send");
			editor.remove("month_flow_g_send"); 
			editor.remove("day_flow_wifi_send");
			editor.remove("month_flow_wifi_send");
			editor.remove("day_flow_g_receive");
			editor.remove("month_flow_g_receive");
			editor.remove("day_flow_wifi_receive");
			editor.remove("month_flow_wifi_receive");
			editor.remove("curRX");
			editor.remove("curTX");
			editor.putString("day", aDay);
			editor.commit();
			daySend = defaultValue;
			yearSend = defaultValue;
			dayReceive = defaultValue;
			yearReceive = defaultValue;
			curTX = prefs.getLong("curTX", 0);
			totalTX = prefs.getLong("month_flow_g_send", 0)+curTX;
			yearSend = tf.formatBytes(totalTX);
			curRX = prefs.getLong("curRX", 0);
			totalRX = prefs.getLong("month_flow_g_receive", 0)+curRX;
			yearReceive = tf.formatBytes(totalRX);
			daySendText.setText(daySend);
			dayReceiveText.setText(dayReceive);
			monthSendText.setText(yearSend);
			monthReceiveText.setText(yearReceive);
		} else if (!aDay.equals(bDay)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("day_flow_g_send");
			editor.remove("day_flow_wifi_send");
			editor.remove("day_flow_g_receive");
			editor.remove("day_flow_wifi_receive");
			editor.putString("day", aDay);
			editor.commit();

			daySend = defaultValue;
			dayReceive = defaultValue;
			curTX = prefs.getLong("curTX", 0);
			totalTX = prefs.getLong("month_flow_g_send", 0)+curTX;
			yearSend = tf.formatBytes(totalTX);
			curRX = prefs.getLong("curRX", 0);
			totalRX = prefs.getLong("month_flow_g_receive", 0)+curRX;
			yearReceive = tf.formatBytes(totalRX);
			daySendText.setText(daySend);
			dayReceiveText.setText(dayReceive);
			monthSendText.setText(yearSend);
			monthReceiveText.setText(yearReceive);
		} else {
			// On the same day, each daily total is the stored daily mobile counter plus the
			// current bytes, and each monthly total is the stored monthly counter plus the current
			// bytes. Only the "_g_" keys are read; the wifi keys are only ever removed.
			curTX = prefs.getLong("curTX", 0);
			totalTX = prefs.getLong("day_flow_g_send", 0)+curTX;
			daySend = tf.formatBytes(totalTX);
			totalTX = prefs.getLong("curTX", 0) + prefs.getLong("month_flow_g_send", 0);
			yearSend = tf.formatBytes(totalTX);
			curRX = prefs.getLong("curRX", 0);
			totalRX = prefs.getLong("day_flow_g_receive", 0)+curRX;
			dayReceive = tf.formatBytes(totalRX);
			totalRX = prefs.getLong("curRX", 0) + prefs.getLong("month_flow_g_receive", 0);
			yearReceive = tf.formatBytes(totalRX);
			daySendText.setText(daySend);
			dayReceiveText.setText(dayReceive);
			monthSendText.setText(yearSend);
			monthReceiveText.setText(yearReceive);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.traffic_info_activity);	
		backButton = (MMImageButton) findViewById(R.id.title_bar_back);
		refreshButton = (MMImageButton) findViewById(R.id.title_bar_data_center_refresh);
		titleText = (TextView) findViewById(R.id.title_text);
		refreshButton.setVisibility(View.GONE);
		backButton.setVisibility(View.INVISIBLE);
		titleText.setText(R.string.traffic_statis);
		// The final state is visible with the photo-button background, which replaces the
		// INVISIBLE set two lines above.
		backButton.setVisibility(View.VISIBLE);
		backButton
				.setBackgroundResource(R.drawable.desktop_title_bar_photo_btn);
		backButton.resetText();
		clickListener = new BackClickListener(this);
		backButton.setOnClickListener(clickListener);
		
	
		
		clearButton = (Button) findViewById(R.id.traffic_clear);
		daySendText = (TextView) this.findViewById(R.id.traffic_day_send);
		dayReceiveText= (TextView) this.findViewById(R.id.traffic_day_receive);
		monthSendText = (TextView) this.findViewById(R.id.traffic_month_send);
		monthReceiveText = (TextView) this.findViewById(R.id.traffic_month_receive);
		mPackageManager = this.getPackageManager();
		// Mode 0 is MODE_PRIVATE.
		prefs = getSharedPreferences("traffic", 0);
		trafficItems = new ArrayList<TrafficItem>();
		// Only launcher activities of package "com.britezo" are matched.
		Intent mainIntent = new Intent();
		mainIntent.setPackage("com.britezo");
		mainIntent.setAction(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> appList = mPackageManager.queryIntentActivities(
				mainIntent, 0);
		// Every match comes from the same package and therefore shares one uid, so each pass
		// overwrites curRX and curTX with the same app's totals.
		for (ResolveInfo resolveInfo : appList) {
			TrafficItem tItem = new TrafficItem();
			ApplicationInfo aInfo;
			try {
				aInfo = mPackageManager
						.getApplicationInfo(
								resolveInfo.activityInfo.packageName, 0);
				tItem.setUid(aInfo.uid);
				long curRX = TrafficStats.getUidRxBytes(aInfo.uid);
				long curTX = TrafficStats.getUidTxBytes(aInfo.uid);
				/* 每次统计之前先记录这个数据 */
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("curRX", curRX);
				editor.putLong("curTX", curTX);
				editor.commit();

				// Only apps with some traffic are added to trafficItems. A value of -1 from
				// TrafficStats, meaning unsupported, is still written to the preferences before
				// this check.
				if (curRX > 0 || curTX > 0) {
					tItem.setRxBytes(curRX);
					tItem.setTxBytes(curTX);
					trafficItems.add(tItem);
				}
			} catch (Exception e) {
				Toast toast = Toast.makeText(VoiceApplication.getInstance(), getString(R.string.traffic_camera_error), Toast.LENGTH_SHORT);
				toast.show();
			}
			
		}
		this.refreshDisplay();
	}
	

	private BackClickListener clickListener ;
	
	/** 全局变量 */
	private List trafficItems;
	private SharedPreferences prefs;

	private PackageManager mPackageManager;
	private Button clearButton;
	private TextView daySendText;
	private TextView monthSendText;
	private TextView dayReceiveText;
	private TextView monthReceiveText;
	/**
	 * Formatted strings for the four totals, rebuilt on every refreshDisplay call.
	 */
	private String daySend;
	private String yearSend;
	private String dayReceive;
	private String yearReceive;

}
