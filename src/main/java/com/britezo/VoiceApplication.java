package com.britezo;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.iflytek.cloud.SpeechUtility;
import com.britezo.common.AppConstants;
import com.britezo.service.FloatService;
import com.britezo.service.wakeup.WakeupService;
import com.britezo.view.DetailsAddressCallback;
import com.vlingo.client.android.core.audio.SpeexJNI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * The application: the state shared by the screens and services (bindings, music, floating window,
 * location, session cookies) and the helpers for wake-up, Bluetooth SCO, mobile data, the lock
 * screen and location.
 */
public class VoiceApplication extends Application {
	private static VoiceApplication instance = null;
	/** The same instance, for MapPermissionListener. */
	public static VoiceApplication mDemoApp = null;

	public static boolean isBindKs = false;
	public static boolean isFirstBindSina = false;

	/** Placeholder: the map key that BMapManager.init is given. */
	public String mStrKey = "YOUR_MAP_KEY";
	/** Placeholder: the iFlytek application id. */
	private static final String IFLY_APP_ID = "YOUR_IFLY_APP_ID";

	public final String engineUrl = AppConstants.serverBase + "/engine/tts.zip";
	public final String allEngineUrl = AppConstants.serverBase + "/engine/all.zip";
	public final String zdbsUrl = AppConstants.serverBase + "/engine/nowtime.zip";

	/** Created by the first screen or service that needs a map search. */
	public BMapManager mBMapMan = null;
	/** Cleared by MapPermissionListener when the map key is refused. */
	public boolean m_bKeyRight = true;

	public LocationClient mLocationClient = null;
	private final LocationReceiver myListener = new LocationReceiver(this);
	/** Told the address after the next fix; see getDetailsAddress. */
	public DetailsAddressCallback mCallBack = null;
	public int positionTimes = 0;
	public String detailsAddress = null;
	public String city_name = "";
	public SharedPreferences m_GprsSave = null;
	private double lat = 0;
	private double longt = 0;

	/** Responses by URL (weather pages). */
	public HashMap<String, String> mCache = new HashMap<String, String>();
	public float dm_scale = 1.0f;
	private int phoneWidth = 0;
	private int phoneHeight = 0;
	public AudioManager audioMgr = null;
	public Vibrator mVibrator01 = null;
	private final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	/** Preferences holding "aoto_connect_mobile". */
	public SharedPreferences settings = null;
	/** How long recognition must be idle before automatically enabled mobile data is turned off. */
	public long delay_time = 60000L;
	private boolean autoConn = false;
	/** 0: a report within 30 s of the last one is skipped; other types always report. */
	public int active_type = 0;
	public long active_time = 0L;

	/** How long the keyguard stays disabled after unlockScreen. */
	private static final long LOCK_SCREEN_DELAY = 60000L;
	private KeyguardManager.KeyguardLock keyguardLock = null;
	private boolean keyguardDisabled = false;
	private Timer lockTimer = null;
	private LockScreenTask lockTask = null;

	/** How long SCO is given to come up after connectBluetooth. */
	private static final int SCO_CONNECT_DELAY = 1000;

	/** Sent with the next recognition request as asr_type, then reset. */
	private String asr = "";
	private String session_code = "";
	private String server_code = "";
	private Handler voiceHandler = null;
	private Activity currentActivity = null;
	private ArrayList<String> hotCommands = null;
	private long smsID = 0L;
	private int recoType = 0;
	private int ringMode = AudioManager.RINGER_MODE_NORMAL;

	private boolean isBindSina = false;
	private boolean isBindTencent = false;
	private boolean isBindRenren = false;
	private boolean isBindQzone = false;
	private boolean isLoginSuccess = false;
	private boolean isParseSendWeibo = false;
	private boolean isSendingWeibo = false;
	private boolean isWeiboIntent = false;
	private boolean sendWeiboStatus = false;

	private boolean playMusic = false;
	private boolean disPlayMusic = false;
	private int current_music_page = 1;
	private String now_playing_music_name = null;
	private String now_playing_singer = null;

	private boolean floating = false;
	private boolean floatingPressed = false;
	private boolean mainActivity = false;
	private boolean exitApp = false;
	private boolean mianReceiver = false;
	private boolean voiceCommand = false;
	private boolean voiceAnswer = false;
	private boolean shouldSpeak = false;
	private boolean needMCP = false;
	private boolean excelDingOrCai = false;
	private boolean isDingAndCai = false;
	private boolean sinceVoiceHasAuth = false;
	private boolean downloadingOfflineEngine = false;

	public static VoiceApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mDemoApp = this;
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		DisplayMetrics dm = getResources().getDisplayMetrics();
		dm_scale = dm.density;
		phoneWidth = dm.widthPixels;
		phoneHeight = dm.heightPixels;

		audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mVibrator01 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		settings = getSharedPreferences(AppConstants.PREFS_NAME, 0);

		// The wake-up service and the other iFlytek engines need the utility first.
		SpeechUtility.createUtility(this, "appid=" + IFLY_APP_ID);

		initLocationClient();
	}

	// ---- location ----

	private void initLocationClient() {
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// LocationReceiver reads the address, city and street of each fix.
		option.setAddrType("all");
		mLocationClient.setLocOption(option);
	}

	/**
	 * Asks for one fix; LocationReceiver stores it and stops the client. A client that
	 * LocationReceiver dropped is made anew.
	 */
	public void getMyLocation() {
		if (mLocationClient == null) {
			initLocationClient();
		}
		if (mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		} else {
			mLocationClient.start();
		}
	}

	public void stopLocationClient() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	/**
	 * Asks for a fix and has the callback told the address when it comes.
	 */
	public void getDetailsAddress(DetailsAddressCallback callback) {
		mCallBack = callback;
		getMyLocation();
	}

	public void printReceiveLocationLog(BDLocation location) {
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ").append(location.getTime());
		sb.append("\nerror code : ").append(location.getLocType());
		sb.append("\nlatitude : ").append(location.getLatitude());
		sb.append("\nlontitude : ").append(location.getLongitude());
		sb.append("\naddr : ").append(location.getAddrStr());
		sb.append("\ncity : ").append(location.getCity());
		Log.d("VoiceApplication", sb.toString());
	}

	/**
	 * True for a coordinate printed in scientific notation, as a failed fix gives (e.g. 4.9E-324).
	 */
	final boolean isScientific(String value) {
		return value != null && (value.indexOf('E') >= 0 || value.indexOf('e') >= 0);
	}

	/**
	 * Asks the language server about the current city (its name followed by the given words) for
	 * the weather code, which WeatherFetcher stores as city_code. Nothing is asked while the city
	 * is unknown.
	 */
	final void initCityCode(String words) {
		if (city_name == null || city_name.length() == 0) {
			return;
		}
		new WeatherFetcher(this, city_name + words).start();
	}

	public String getCityName() {
		return city_name;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLongt() {
		return longt;
	}

	public void setLongt(double longt) {
		this.longt = longt;
	}

	// ---- wake-up and floating window ----

	public void startWakeup() {
		Intent i = new Intent(this, WakeupService.class);
		i.setAction("com.aispeech.wakeup.start");
		startService(i);
	}

	public void stopWakeup() {
		Intent i = new Intent(this, WakeupService.class);
		i.setAction("com.aispeech.wakeup.stop");
		startService(i);
	}

	/**
	 * Shows the floating window and starts recognition in it.
	 */
	public void startRecognizeFloatView(Context context, int actionValue) {
		Intent intent = new Intent(context, FloatService.class);
		intent.putExtra("operating", "start_recognizing");
		intent.putExtra("action_value", actionValue);
		context.startService(intent);
	}

	public WindowManager.LayoutParams getMywmParams() {
		return wmParams;
	}

	// ---- Bluetooth SCO ----

	/**
	 * True while a Bluetooth headset is connected.
	 */
	public boolean getBtState() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled()
				&& adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
	}

	/**
	 * True when the advanced setting for Bluetooth voice is on and a headset is connected.
	 */
	public boolean getAdvanceVersionBtState() {
		SharedPreferences prefs = getSharedPreferences(AppConstants.prefsName, 0);
		return prefs.getInt(AppConstants.bluetoothVoiceOpenKey, 0) == 1 && getBtState();
	}

	public boolean isBluetoothScoOn() {
		return audioMgr.isBluetoothScoOn();
	}

	public void connectBluetooth() {
		audioMgr.setBluetoothScoOn(true);
		audioMgr.startBluetoothSco();
	}

	/**
	 * Type 0 (before recording or playing) turns SCO on when Bluetooth voice applies and SCO is
	 * off, and returns how long to wait for it in ms; type 1 (after) turns SCO off and returns 0.
	 */
	public int excelBluetoothScoWhenStartReco(int type) {
		if (type == 0) {
			if (!audioMgr.isBluetoothScoOn() && getAdvanceVersionBtState()) {
				connectBluetooth();
				return SCO_CONNECT_DELAY;
			}
			return 0;
		}
		if (audioMgr.isBluetoothScoOn()) {
			audioMgr.setBluetoothScoOn(false);
			audioMgr.stopBluetoothSco();
		}
		return 0;
	}

	// ---- network ----

	public void activeNetwork() {
		activeNetwork(0);
	}

	/**
	 * Wakes the connection with a small report to the server, on its own thread.
	 */
	public void activeNetwork(int type) {
		active_type = type;
		new Thread(new ActiveReporter(this)).start();
	}

	public boolean isAutoConn() {
		return autoConn;
	}

	public void setAutoConnOn() {
		autoConn = true;
	}

	public void setAutoConnOff() {
		autoConn = false;
	}

	/**
	 * When mobile data was turned on automatically, turns it off again once recognition has been
	 * idle for delay_time (see MobileDataDisabler).
	 */
	public void disConnectMobile(Handler handler) {
		if (autoConn || settings.getBoolean("aoto_connect_mobile", false)) {
			handler.postDelayed(new MobileDataDisabler(this), delay_time);
		}
	}

	public String getSession_code() {
		return session_code;
	}

	public void setSession_code(String session_code) {
		this.session_code = session_code;
	}

	public String getServer_code() {
		return server_code;
	}

	public void setServer_code(String server_code) {
		this.server_code = server_code;
	}

	public String getKsAccountId() {
		return getSharedPreferences(AppConstants.prefsName, 0).getString("ksAcctId", null);
	}

	// ---- recognition ----

	public String getAsr() {
		return asr;
	}

	public void resetAsr() {
		asr = "";
	}

	public void setCmdAsr() {
		asr = "cmd";
	}

	public void setShopAsr() {
		asr = "shop";
	}

	public void setSmsAsr() {
		asr = "sms";
	}

	/** Each recognition session gets an encoder of its own. */
	public SpeexJNI getSpeexJNI() {
		return new SpeexJNI();
	}

	public void registerHandler(Handler handler) {
		voiceHandler = handler;
	}

	public int getRecoType() {
		return recoType;
	}

	public void setRecoType(int type) {
		recoType = type;
	}

	public boolean isVoiceCommand() {
		return voiceCommand;
	}

	public ArrayList<String> getHotCommands() {
		return hotCommands;
	}

	public void setHotCommands(ArrayList<String> hotCommands) {
		this.hotCommands = hotCommands;
	}

	/**
	 * The label of a contact phone type, as the server's call_type gives it.
	 */
	public static String parseIntType(int type) {
		String label = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
				getInstance().getResources(), type, "").toString();
		Log.d("VoiceApplication", "call type " + type + " = " + label);
		return label;
	}

	// ---- lock screen ----

	/**
	 * Lifts the keyguard; it comes back with lockScreen, at the latest after LOCK_SCREEN_DELAY.
	 */
	public void unlockScreen() {
		if (keyguardLock == null) {
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock = km.newKeyguardLock(AppConstants.appName);
		}
		keyguardLock.disableKeyguard();
		keyguardDisabled = true;
		if (lockTimer == null) {
			lockTimer = new Timer(true);
		}
		if (lockTask != null) {
			lockTask.cancel();
		}
		lockTask = new LockScreenTask(this, (byte) 0);
		lockTimer.schedule(lockTask, LOCK_SCREEN_DELAY);
	}

	public void lockScreen() {
		if (keyguardLock != null && keyguardDisabled) {
			keyguardLock.reenableKeyguard();
			keyguardDisabled = false;
		}
	}

	// ---- phone ----

	public boolean isHandsoff() {
		return getSharedPreferences(AppConstants.prefsName, 0).getInt(AppConstants.callHandsoffKey, 0) == 1;
	}

	public boolean isVoiceAnswer() {
		return voiceAnswer;
	}

	public void setVoiceAnswer(boolean voiceAnswer) {
		this.voiceAnswer = voiceAnswer;
	}

	public int getRingMode() {
		return ringMode;
	}

	public void setRingMode(int ringMode) {
		this.ringMode = ringMode;
	}

	public void setSmsID(long smsID) {
		this.smsID = smsID;
	}

	// ---- accounts and sharing ----

	public boolean getIsBindSina() {
		return isBindSina;
	}

	public void setIsBindSina(boolean isBindSina) {
		this.isBindSina = isBindSina;
	}

	public boolean getIsBindTencent() {
		return isBindTencent;
	}

	public void setIsBindTencent(boolean isBindTencent) {
		this.isBindTencent = isBindTencent;
	}

	public boolean getIsBindRenren() {
		return isBindRenren;
	}

	public void setIsBindRenren(boolean isBindRenren) {
		this.isBindRenren = isBindRenren;
	}

	public boolean getIsBindQzone() {
		return isBindQzone;
	}

	public void setIsBindQzone(boolean isBindQzone) {
		this.isBindQzone = isBindQzone;
	}

	public boolean getIsLoginSuccess() {
		return isLoginSuccess;
	}

	public void setIsLoginSuccess(boolean isLoginSuccess) {
		this.isLoginSuccess = isLoginSuccess;
	}

	public boolean getIsParseSendWeibo() {
		return isParseSendWeibo;
	}

	public void setIsParseSendWeibo(boolean isParseSendWeibo) {
		this.isParseSendWeibo = isParseSendWeibo;
	}

	public boolean getIsSendingWeibo() {
		return isSendingWeibo;
	}

	public void setIsSendingWeibo(boolean isSendingWeibo) {
		this.isSendingWeibo = isSendingWeibo;
	}

	public boolean getIsWeiboIntent() {
		return isWeiboIntent;
	}

	public void setIsWeiboIntent(boolean isWeiboIntent) {
		this.isWeiboIntent = isWeiboIntent;
	}

	public boolean getSendWeiboStatus() {
		return sendWeiboStatus;
	}

	public void setsendWeiboStatus(boolean sendWeiboStatus) {
		this.sendWeiboStatus = sendWeiboStatus;
	}

	public void setExcelDingOrCai(boolean excelDingOrCai) {
		this.excelDingOrCai = excelDingOrCai;
	}

	public void setIsDingAndCai(boolean isDingAndCai) {
		this.isDingAndCai = isDingAndCai;
	}

	// ---- music ----

	public boolean getPlayMusic() {
		return playMusic;
	}

	public void setPlayMusic(boolean playMusic) {
		this.playMusic = playMusic;
	}

	public void setDisPlayMusic(boolean disPlayMusic) {
		this.disPlayMusic = disPlayMusic;
	}

	public int getCurrent_music_page() {
		return current_music_page;
	}

	public void setCurrent_music_page(int current_music_page) {
		this.current_music_page = current_music_page;
	}

	public String getNow_playing_music_name() {
		return now_playing_music_name;
	}

	public void setNow_playing_music_name(String now_playing_music_name) {
		this.now_playing_music_name = now_playing_music_name;
	}

	public String getNow_playing_singer() {
		return now_playing_singer;
	}

	public void setNow_playing_singer(String now_playing_singer) {
		this.now_playing_singer = now_playing_singer;
	}

	// ---- screens and services ----

	public boolean getFloating() {
		return floating;
	}

	public void setFloating(boolean floating) {
		this.floating = floating;
	}

	public boolean getFloatingPressed() {
		return floatingPressed;
	}

	public void setFloatingPressed(boolean floatingPressed) {
		this.floatingPressed = floatingPressed;
	}

	public boolean getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(boolean mainActivity) {
		this.mainActivity = mainActivity;
	}

	public boolean getExitApp() {
		return exitApp;
	}

	public void setExitApp(boolean exitApp) {
		this.exitApp = exitApp;
	}

	public void setMianReceiver(boolean mianReceiver) {
		this.mianReceiver = mianReceiver;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public int getPhoneWidth() {
		return phoneWidth;
	}

	public void setPhoneWidth(int phoneWidth) {
		this.phoneWidth = phoneWidth;
	}

	public void setPhoneHeight(int phoneHeight) {
		this.phoneHeight = phoneHeight;
	}

	public void setShouldSpeak(boolean shouldSpeak) {
		this.shouldSpeak = shouldSpeak;
	}

	public void setNeedMCP(boolean needMCP) {
		this.needMCP = needMCP;
	}

	// ---- offline engine ----

	public boolean isSinceVoiceHasAuth() {
		return sinceVoiceHasAuth;
	}

	public void setSinceVoiceHasAuth(boolean sinceVoiceHasAuth) {
		this.sinceVoiceHasAuth = sinceVoiceHasAuth;
	}

	public boolean isDownloadingOfflineEngine() {
		return downloadingOfflineEngine;
	}

	public void setDownloadingOfflineEngine(boolean downloadingOfflineEngine) {
		this.downloadingOfflineEngine = downloadingOfflineEngine;
	}
}
