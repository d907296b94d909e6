/*
 * Gathers the device identity and description that SpeechService hands to AsrRecognizer.setConfig.
 * The constructor first reads the IMSI cached in shared preferences. If it is empty,
 * TelephonyManager is queried, defaults are filled in, and IMSI, IMEI and phone number are written
 * back. Otherwise the cached IMEI and phone number are read. It then builds deviceInfo from Build
 * fields and the app version, and keeps the context that getNetworkType uses on every call.
 */
package com.britezo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.MobileNetworkType;
import com.britezo.util.NetworkType;
import com.britezo.util.NetworkTypeDetector;

import java.lang.reflect.Field;

/**
 * 识别配置类，提供设备信息、网络类型和采样率。
 */
public final class SpeechConfig{

	private Context context = null;
	
	private String imsi;
	private String imei;
	private String extraInfo;
	private String phoneNumber;
    private String platform;
    private String appKey;
    private String userId;
    private String sessionId;
	private String deviceInfo;
	@SuppressWarnings("unused")
	private boolean enabled = true;
	@SuppressWarnings("unused")
	private int sampleRate = 16000;
	
	public SpeechConfig(Context context) {
		// The context field is still null whenever the constructor reaches this check, so the
		// block always runs; the field is only set at its end.
		if (this.context == null) {
			SharedPreferences m_GprsSave = context.getSharedPreferences(AppConstants.sharedPrefsName, 0);
			imsi = m_GprsSave.getString(AppConstants.imsiKey, "");
			if (imsi.equals("")) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

				imsi = tm.getSubscriberId();
				imei = tm.getDeviceId();
				if (imsi == null || imsi.equals(""))
					imsi = "0000";
				if (imei == null || imei.trim().equals(""))
					imei = "0000";
				// An IMSI of 10 characters or fewer, including the default, gets "|" and the IMEI
				// appended. A 15-digit IMSI is kept as is.
				if (imsi.length() <= 10) {
					imsi += ("|" + imei);

				}
				phoneNumber = tm.getLine1Number();
				// Later constructions find this cached IMSI and skip TelephonyManager; the cached
				// value already carries any appended IMEI.
				m_GprsSave.edit().putString(AppConstants.imsiKey, imsi).commit();
				m_GprsSave.edit().putString(AppConstants.telKey, phoneNumber).commit();
				m_GprsSave.edit().putString(AppConstants.imeiKey, imei).commit();

			} else {
				imei = m_GprsSave.getString(AppConstants.imeiKey, "");
				phoneNumber = m_GprsSave.getString(AppConstants.telKey, "");
			}
			Log.d(AppConstants.appName, "IMSI:" + imsi + "IMEI:" + imei + "TEL:" + phoneNumber);
			extraInfo = "";
			platform = "Android";
			// The result has the form MANUFACTURER|MODEL|PRODUCT|ANDROID<release>, and the try
			// block below adds |<versionName>_<versionCode> when package info can be read.
			deviceInfo = getBuildProperty("MANUFACTURER") + "|" + getBuildProperty("MODEL") + "|" + getBuildProperty("PRODUCT") + "|ANDROID" + Build.VERSION.RELEASE;
			try {
				int appVersionCode = context.getPackageManager().getPackageInfo(AppConstants.packageName, 0).versionCode;
				String appVersionStr = context.getPackageManager().getPackageInfo(AppConstants.packageName, 0).versionName;
				appVersionStr = appVersionStr + "_" + String.valueOf(appVersionCode);
				if (null != appVersionStr) {
					deviceInfo += ("|" + appVersionStr);
				}
			} catch (Exception e) {
				AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SpeechConfig", CommonUtil.stackTraceToString(e));
			}

			// A model name starting with "oms", in any letter case, changes platform from
			// "Android" to "oms".
			if (getBuildProperty("MODEL").toLowerCase().startsWith("oms"))
				platform = "oms";
			this.context = context;
		}
	}

	/**
	 * Reads a public static Build field by reflection. Any failure, including a missing field or a
	 * null value, yields "", so callers can concatenate or lowercase without null checks.
	 */
	private static String getBuildProperty(String fieldName) {
		String result = "";
		try {
			Field field = Build.class.getField(fieldName);
			Build build = new Build();
			result = field != null ? field.get(build).toString() : "";
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Voice-command mode gives 8000, otherwise 16000; the sampleRate field is not read.
	 */
	public static int getSampleRate() {
		return VoiceApplication.getInstance().isVoiceCommand() ? 8000 : 16000;
	}
	
	/**
	 * A detector result of 1 maps to wifi, and any other value defers to MobileNetworkType for the
	 * cellular type. It relies on the context stored by the constructor.
	 */
	public final NetworkType getNetworkType()
	{
		NetworkTypeDetector networkTypedetector = new NetworkTypeDetector(context);
		if (networkTypedetector.getNetworkType() == 1)
		{
			return NetworkType.wifi;
		}
		else
		{
			MobileNetworkType mobileNetworkType = new MobileNetworkType(context);
			return mobileNetworkType.getNetworkType();
		}
		
	}
    
	public final String getAppKey(){
		return appKey;
	}
	
	public final String getPhoneNumber(){
		return phoneNumber;
	}
	
	public final String getImsi(){
		return imsi;
	}
	
	public final String getImei(){
		return imei;
	}
	
	public final String getDeviceInfo(){
		return deviceInfo;
	}
	
	public final String getUserId(){
	    return userId;
	}
	
	public final String getSessionId(){
		return sessionId;
	}
}
