/*
 * A background service that connects the app to system events. onCreate registers receivers for
 * SMS, screen-off, headset and media buttons, Bluetooth connect and disconnect, and minute ticks.
 * It also registers content observers for the SMS store and raw contacts, a call-state listener
 * and an accelerometer listener, and it starts a thread whose handler speaks call reports. Each
 * start command queues background tasks on CommonUtil.executor, and onDestroy undoes the
 * registrations. Call reporting works in pairs: reportIncomingCall sets reportingCall and saves
 * the music volume, and finishCallReport restores that volume.
 */
package com.britezo.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.britezo.MapPermissionListener;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.event.BluetoothReceiver;
import com.britezo.event.ContactsChangeHandler;
import com.britezo.event.ContactsObserver;
import com.britezo.event.MediaButtonReceiver;
import com.britezo.event.PowerKeyReceiver;
import com.britezo.event.ReportCallHandler;
import com.britezo.event.SmsInboxHandler;
import com.britezo.event.SmsObserver;
import com.britezo.event.SmsReceiver;
import com.britezo.offline.OfflineRecognizer;
import com.britezo.offline.VolumeController;
import com.britezo.offline.IflyRecognizer;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.tts.TtsServiceProxy;
import com.britezo.util.CommonUtil;
import com.britezo.util.OfflineEngineManager;
import com.britezo.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DaemonService extends Service {
	long startTime;
	long lastTime;

	float sensorX;
	float sensorY;
	float sensorZ;

	/**
	 * Formats epoch milliseconds as local "yyyy-MM-dd HH:mm:ss" and builds a new formatter on
	 * every call. For example, 0 in a UTC zone gives 1970-01-01 00:00:00.
	 */
	public static String formatTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);
		return format.format(date);
	}

	/**
	 * 结束来电播报，恢复播报前的系统音量
	 */
	static void finishCallReport(DaemonService service) {
		// Does nothing unless reportIncomingCall has set reportingCall. When it is set, it unmutes
		// through VolumeController and sends a cancel-mode bundle to a new TtsPlayer. It then
		// writes back the music volume that was saved before the report.
		if (service.reportingCall) {
			VolumeController controller = VolumeController.getInstance();
			Context context = service.appContext;
			controller.unmute();
			Bundle bundle = new Bundle();
			bundle.putString("mode", TtsConstants.MODE_CANCEL);
			new TtsPlayer(VoiceApplication.getInstance()).speak(bundle);
			Log.d("mjh----->", "结束播报 恢复系统音量   " + service.savedVolume);
			((AudioManager) service.getSystemService(Context.AUDIO_SERVICE))
					.setStreamVolume(AudioManager.STREAM_MUSIC, service.savedVolume, 0);
		}
	}

	/**
	 * 唯一的对象引用
	 */
	private static DaemonService instance = null;
	/**
	 * 负责监听耳机按键的对象
	 */
	private MediaButtonReceiver mediaButtonReceiver = null;
	/**
	 * Kept so that onDestroy can unregister the same media-button component it registered.
	 */
	private ComponentName mediaButtonComponent = null;
	private AudioManager audioManager = null;
	/**
	 * Guards the headset registration in onCreate so it happens at most once per instance.
	 */
	private boolean headsetRegistered = false; // 耳机按键广播监听是否已经注册

	/**
	 * 监听短信
	 */
	private SmsObserver smsObserver = null;

	/**
	 * 监听蓝牙
	 */
	private BluetoothReceiver bluetoothReceiver = null;

	/**
	 * 监听联系人操作
	 */
	private ContactsObserver contactsObserver = null;

	/**
	 * 监听通话状态
	 */
	private TelephonyManager telephonyManager = null;
	/**
	 * Removed in onDestroy by listening again with LISTEN_NONE.
	 */
	private PhoneCallListener phoneStateMonitor = null;

	/**
	 * 蓝牙适配器
	 */
	private BluetoothAdapter bluetoothAdapter = null;

	/**
	 * 传感器管理器
	 */
	private SensorManager sensorManager = null;
	/**
	 * 加速度阈值
	 */
	double gravity;
	/**
	 * 加速传感器对象
	 */
	private Sensor accelerometer = null;

	/**
	 * One hour in milliseconds: 1000 * 60 * 60 = 3,600,000.
	 */
	private final long timeInterval = 1000 * 60 * 60;

	boolean flag = false;

	/**
	 * The report thread and its handler are created at the end of onCreate, and quit in onDestroy.
	 */
	private HandlerThread reportThread;
	private ReportCallHandler reportCallHandler = null;
	Handler reportHandler;

	// 配置使用
	SharedPreferences prefs = null;
	/**
	 * Loaded in onStartCommand, not in onCreate.
	 */
	SharedPreferences configPrefs = null;
	// 电源按键广播接收器
	private PowerKeyReceiver powerKeyReceiver = null;

	private boolean flag2 = false;

	private TtsServiceProxy ttsHolder = null;

	/**
	 * While this stays false, every start command re-reads the first-use preference.
	 */
	boolean flag3 = false;

	/**
	 * Set when a report is queued. finishCallReport restores the volume only while it is true.
	 */
	boolean reportingCall = false;

	private SmsReceiver smsReceiver = null;
	/**
	 * Holds the service itself once onCreate runs. TimeChangeReceiver uses it for memo and chime
	 * access.
	 */
	Context appContext = null;

	private TimeChangeReceiver timeChangeReceiver;

	/**
	 * Each task is given a reference to this service. smsIdLoadTask runs from onCreate, and the
	 * rest run from onStartCommand, all on CommonUtil.executor.
	 */
	public DaemonService() {
		returnValueCheckTask = new ReturnValueCheckTask(this);
		loadDataTask = new LoadDataTask(this);
		smsIdLoadTask = new SmsIdLoadTask(this);
		startupTask = new StartupTask(this);
		contactSizeTask = new ContactSizeTask(this);
		databaseInitTask = new DatabaseInitTask(this);
	}

	/**
	 * 加速计检测响应类
	 */
	private final SensorEventListener sensorListener = new ShakeSensorListener(
			this);

	/**
	 * A two-thread pool separate from CommonUtil.executor. TimeChangeReceiver queues work here,
	 * and onDestroy shuts it down.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(2);

	/**
	 * 播报来电
	 * 
	 * @param bodyString
	 *            要播报的文本内容
	 */
	public final void reportIncomingCall(String bodyString) {
		// Nothing happens unless history is enabled. Null or blank text shows a toast instead of
		// speaking.
		if (CommonUtil.isHistoryEnabled()) {
			if (bodyString != null && bodyString.trim().length() > 0) {
				reportingCall = true;
				// Message 1 carries the text to the report thread 200 ms later, which gives the
				// mute and volume change below time to run first.
				Message msg = reportCallHandler.obtainMessage(1,
						bodyString);
				reportCallHandler.sendMessageDelayed(msg, 200);
				// 设置静音模式
				AudioManager audio = (AudioManager) this
						.getSystemService(Context.AUDIO_SERVICE);
				VolumeController.getInstance().mute(appContext);
				// Saved for finishCallReport to restore once the report ends.
				savedVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
				Log.d("mjh----->", "播报来电系统音量    " + savedVolume);
				SharedPreferences prefs = getSharedPreferences(
						AppConstants.prefsName, MODE_PRIVATE);
				// The report volume is the user's setting, or 0 if it was never saved. For
				// example, a stored 7 sets STREAM_MUSIC to index 7.
				int progress = prefs.getInt(AppConstants.voiceVolumeKey, 0);
				Log.d("mjh----->", "播报来电播报音量    " + progress);
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			} else {
				Toast.makeText(appContext,
						getString(R.string.no_message_report), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * The music volume captured at the last report. It stays 0 until the first report.
	 */
	int savedVolume;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so binding clients get no interface.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(AppConstants.appName, "DaemonService onCreate");
		DaemonService.instance = this;
		appContext = this;
		// 获取用户偏好设置
		prefs = getSharedPreferences(AppConstants.prefsName, MODE_PRIVATE);
		int wakeupType = prefs.getInt(AppConstants.wakeupTypeKey, 0);
		int callConfirm = prefs.getInt(AppConstants.callConfirmKey, 0);
		// A wakeup type other than 1 with call confirmation on is reset to 0. For example,
		// wakeupType 2 with callConfirm 1 is stored as 0.
		if (1 != wakeupType && 1 == callConfirm) {
			prefs.edit().putInt(AppConstants.wakeupTypeKey, 0).commit();
		}
		// The map manager is built only once and kept in VoiceApplication. onDestroy destroys it
		// and sets it back to null, so a later onCreate builds a new one.
		if (VoiceApplication.getInstance().mBMapMan == null) {
			VoiceApplication.getInstance().mBMapMan = new BMapManager(this);
			VoiceApplication.getInstance().mBMapMan.init(
					VoiceApplication.getInstance().mStrKey,
					new MapPermissionListener());
		}
		VoiceApplication.getInstance().getMyLocation();
		IflyRecognizer.getInstance(this);

		OfflineRecognizer.getInstance(this);

		// 短信广播接收者
		IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// The highest priority lets this receiver get the ordered SMS broadcast before receivers
		// with lower priority.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver();
		registerReceiver(smsReceiver, smsFilter);
		// 注册电源按键广播
		powerKeyReceiver = new PowerKeyReceiver();
		IntentFilter powerFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		registerReceiver(powerKeyReceiver, powerFilter);
		Log.i("DaemonService", "The isAlreadyRegistHeadSet is "
				+ headsetRegistered);
		// 注册耳机广播接收器
		if (!headsetRegistered) {
			mediaButtonReceiver = new MediaButtonReceiver();
			IntentFilter mediaFilter = new IntentFilter();
			mediaFilter.setPriority(Integer.MAX_VALUE);
			mediaFilter.addAction("android.intent.action.HEADSET_PLUG");
			mediaFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
			mediaFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			registerReceiver(mediaButtonReceiver, mediaFilter);

			// 注册监听远程控制事件
			if (Build.VERSION.SDK_INT >= 8) {
				mediaButtonComponent = new ComponentName(getPackageName(),
						MediaButtonReceiver.class.getName());
				audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
				audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
			}

			headsetRegistered = true;

		}

		// 注册蓝牙连接接收器
		IntentFilter bluetoothFilter = new IntentFilter(
				BluetoothDevice.ACTION_ACL_CONNECTED);
		// Connect and disconnect use two filters on one receiver. A single unregisterReceiver call
		// in onDestroy removes both.
		IntentFilter filter = new IntentFilter(
				BluetoothDevice.ACTION_ACL_DISCONNECTED);
		bluetoothReceiver = new BluetoothReceiver();
		bluetoothFilter.setPriority(1000);
		filter.setPriority(1000);
		registerReceiver(bluetoothReceiver, bluetoothFilter);
		registerReceiver(bluetoothReceiver, filter);
		// 注册时间变化广播接收器
		timeChangeReceiver = new TimeChangeReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(Intent.ACTION_TIME_TICK);
		filter2.setPriority(1000);
		registerReceiver(timeChangeReceiver, filter2);

		// 注册短信收件箱监听器
		smsObserver = new SmsObserver(new SmsInboxHandler());
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsObserver);

		// 注册联系人变化监听器
		contactsObserver = new ContactsObserver(
				new ContactsChangeHandler());
		getContentResolver()
				.registerContentObserver(
						ContactsContract.RawContacts.CONTENT_URI, true,
						contactsObserver);

		// 注册电话状态监听器 (the listener may be told the current state at once)
		reportHandler = new Handler();
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		phoneStateMonitor = new PhoneCallListener(this);
		telephonyManager.listen(phoneStateMonitor,
				PhoneStateListener.LISTEN_CALL_STATE);
		// 加速度阈值
		gravity = Math.sin(Math.PI / -3) * 9.81;
		// 获取传感器管理服务
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// 获取加速传感器
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// 注册重力传感事件监听器
		sensorManager.registerListener(sensorListener, accelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);
		// The SMS id load runs off the main thread.
		CommonUtil.executor.execute(smsIdLoadTask);

		// 悬浮窗口控制
		if (CommonUtil.isFloatingWindowEnabled()) {
			VoiceApplication.getInstance().setFloating(true);
			// 开启服务
			Intent intent = new Intent();
			intent.setClass(this, FloatService.class);
			// open_floating defaults to 1, so the window opens unless it is set to 0.
			// only_desktop_display, which also defaults to 1, is passed as action_value.
			if (prefs.getInt("open_floating", 1) == 0) {
				intent.putExtra("operating", "close_floating");
			} else {
				intent.putExtra("operating", "open_floated");
			}
			intent.putExtra("action_value",
					prefs.getInt("only_desktop_display", 1));
			startService(intent);
		}
		StringUtils.initAppDir("KuaiShuo");
		Log.d("zd", "dameonService onCreate!");
		// reportIncomingCall uses reportCallHandler, so it must not run before this point.
		reportThread = new HandlerThread("reportCall");
		reportThread.start();
		reportCallHandler = new ReportCallHandler(reportThread
				.getLooper());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 解绑耳机按键广播接收器
		if (null != mediaButtonReceiver) {
			unregisterReceiver(mediaButtonReceiver);
			mediaButtonReceiver = null;
		}
		if (null != audioManager && null != mediaButtonComponent) {
			audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
		}
		// 解绑短信广播接收器
		if (null != smsReceiver) {
			unregisterReceiver(smsReceiver);
		}
		// 解绑蓝牙广播接收器
		if (null != bluetoothReceiver) {
			unregisterReceiver(bluetoothReceiver);
			bluetoothReceiver = null;
		}
		// 解绑电源广播接收器
		if (null != powerKeyReceiver) {
			unregisterReceiver(powerKeyReceiver);
		}
		// 解绑时间变换广播接收器
		unregisterReceiver(timeChangeReceiver);
		// shutdown lets queued TimeChangeTask runs finish but accepts no new tasks.
		executor.shutdown();

		// 解绑重力传感器
		sensorManager.unregisterListener(sensorListener);
		// 解绑短信收件箱监听器
		getContentResolver().unregisterContentObserver(smsObserver);
		// 解绑联系人观察者
		getContentResolver().unregisterContentObserver(contactsObserver);
		// 解绑电话状态监听器
		telephonyManager.listen(phoneStateMonitor,
				PhoneStateListener.LISTEN_NONE);

		// 反初始化百度地图
		if (VoiceApplication.getInstance().mBMapMan != null) {
			VoiceApplication.getInstance().mBMapMan.destroy();
			VoiceApplication.getInstance().mBMapMan = null;
		}

		// Quitting the looper ends the report thread and drops any pending report messages.
		reportThread.quit();
		Log.d("zd", "dameonService destory!");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Every start queues these tasks, including starts with a redelivered intent.
		CommonUtil.executor.execute(contactSizeTask);

		CommonUtil.executor.execute(loadDataTask);

		// the installed apps go to syncAppsUrl; a failure marks them for another try
		CommonUtil.executor.execute(returnValueCheckTask);

		// 读sp
		if (!flag3) {
			configPrefs = getSharedPreferences(AppConstants.configPrefsName,
					Context.MODE_PRIVATE);
			// The database is initialised only when firstUseKey is true or was never saved.
			boolean isFirstUseApp = configPrefs.getBoolean(
					AppConstants.firstUseKey, true);
			// 初始化数据库
			if (isFirstUseApp) {
				CommonUtil.executor.execute(databaseInitTask);
			}
		}
		if(intent !=null && null != intent.getAction()){
			// Only a start that carries ACTION_BOOT_COMPLETED calls logAlarmTimes. A null intent
			// or action skips it.
			if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
				Log.d("DaemonService",intent.getAction());
				CommonUtil.logAlarmTimes(appContext);
			}
		}

		// 首次使用离线识别引擎检测判断
		boolean isFirstUseOffEngine = OfflineEngineManager.getInstance()
				.isEngineIncomplete(appContext);
		// startupTask runs only while the offline engine is reported incomplete.
		if (isFirstUseOffEngine) {
			CommonUtil.executor.execute(startupTask);
		} else {
			Log.d(AppConstants.appName, "has engine)");
		}
		// If the process is killed, the service restarts with the last intent redelivered, and the
		// tasks above are queued again.
		return START_REDELIVER_INTENT;
	}

	/**
	 * These are assigned in the constructor, before any lifecycle callback runs.
	 */
	Runnable returnValueCheckTask;
	Runnable loadDataTask;
	Runnable smsIdLoadTask;
	Runnable startupTask;
	Runnable contactSizeTask;
	Runnable databaseInitTask;

}
