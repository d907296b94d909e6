package com.britezo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.britezo.AppRun;
import com.britezo.CrashHandler;
import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.util.StringUtils;
import com.britezo.view.DriverModeActivity;
import com.britezo.view.SettingsActivity;
import com.britezo.view.VoiceSearchActivity;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);

	@After
	public void closeTheMic() {
		// the user closes the floating mic, so no listening session stays open for the next run
		SpeechRecognizer recognizer = SpeechRecognizer.getRecognizer();
		if (recognizer != null) {
			recognizer.cancel();
		}
	}

	private FloatService startFloat(String operating, int actionValue) {
		Intent intent = new Intent(app, FloatService.class).putExtra("operating", operating).putExtra("action_value", actionValue);
		return Robolectric.buildService(FloatService.class, intent).create().startCommand(0, 1).get();
	}

	/** Presses a new floating mic and says the sentence. */
	private FloatService press(AppRun run, String sentence) {
		FloatService floating = startFloat("open_floated", 0);
		SpeechRecognizer.hear(sentence);
		floating.floatView.performClick();
		return floating;
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void theFloatingMicIsShownHiddenAndDraggedToAnEdge() {
		FloatService floating = startFloat("open_floated", 0);
		assertTrue(floating.floatView.isAttachedToWindow());
		assertEquals(View.VISIBLE, floating.floatView.getVisibility());
		floating.onStart(new Intent().putExtra("operating", "close_floating"), 2);
		assertEquals(View.GONE, floating.floatView.getVisibility());
		floating.onStart(new Intent().putExtra("operating", "open_floating").putExtra("action_value", 1), 3);
		assertEquals(View.VISIBLE, floating.floatView.getVisibility());

		// the finger takes the mic 20 px from its left edge, moves it 100 px right and lets go nearer
		// the left edge
		touch(floating.floatView, MotionEvent.ACTION_DOWN, 20, 20);
		touch(floating.floatView, MotionEvent.ACTION_MOVE, 120, 300);
		assertEquals(100, floating.layoutParams.x);
		touch(floating.floatView, MotionEvent.ACTION_UP, 120, 300);
		assertEquals(0, floating.layoutParams.x);
		assertEquals(0, PreferenceStore.getInstance().getInt("FloatViewX", -1));
	}

	@Test
	public void aPhoneSettingIsDoneInPlace() throws Exception {
		AppRun run = AppRun.start();
		run.report();
		BluetoothAdapter.getDefaultAdapter().disable();
		press(run, "打开蓝牙");
		run.settleUntil(() -> run.spoken.contains("已为您打开蓝牙"));
		assertTrue(run.spoken.toString(), run.spoken.contains("已为您打开蓝牙"));
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertFalse(run.started.stream().anyMatch(intent -> intent.hasExtra("float_result")));
	}

	@Test
	public void bluetoothAlreadyOnOrMissingIsAnswered() throws Exception {
		AppRun run = AppRun.start();
		run.report();
		BluetoothAdapter.getDefaultAdapter().enable();
		press(run, "打开蓝牙");
		run.settleUntil(() -> run.spoken.contains("已完成"));
		assertTrue(run.spoken.toString(), run.spoken.contains("已完成"));
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		press(run, "打开蓝牙");
		run.settleUntil(() -> run.spoken.contains("暂不支持"));
		assertTrue(run.spoken.toString(), run.spoken.contains("暂不支持"));
	}

	@Test
	public void mobileDataOffIsSwitchedOnEvenOnWifi() throws Exception {
		AppRun run = AppRun.start();
		run.report();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDataEnabled(false);
		press(run, "打开移动数据");
		run.settleUntil(() -> run.spoken.contains("已为您打开移动数据"));
		assertTrue(run.spoken.toString(), run.spoken.contains("已为您打开移动数据"));
	}

	@Test
	public void wifiSwitchedOnButNotJoinedIsTurnedOff() throws Exception {
		AppRun run = AppRun.start();
		run.report();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		press(run, "关闭WIFI");
		run.settleUntil(() -> !wifi.isWifiEnabled());
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void aCallAndAPhoneFunctionAreDoneInPlace() throws Exception {
		AppRun run = AppRun.start();
		run.report();
		press(run, "打电话给13912345678");
		run.settleUntil(() -> run.started.stream().anyMatch(intent -> "tel:13912345678".equals(intent.getDataString())));
		assertTrue(run.started.toString(), run.started.stream().anyMatch(intent -> "tel:13912345678".equals(intent.getDataString())));
		run.report();
		press(run, "打开相机");
		run.settleUntil(() -> !run.started.isEmpty());
		assertTrue(run.started.toString(), run.started.stream().anyMatch(intent -> intent.toUri(0).contains("camera")
				|| intent.toUri(0).contains("IMAGE_CAPTURE")));
	}

	@Test
	public void anythingElseOpensTheMainScreenWithTheResult() throws Exception {
		AppRun run = AppRun.start();
		run.report();
		press(run, "讲个笑话");
		run.settleUntil(() -> run.started.stream().anyMatch(intent -> intent.hasExtra("float_result")));
		Intent main = run.started.stream().filter(intent -> intent.hasExtra("float_result")).findFirst().get();
		assertEquals(VoiceSearchActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("讲个笑话", new JSONObject(main.getStringExtra("float_result")).getString("asr_txt"));
	}

	@Test
	public void offlineTheSentenceGoesThroughTheOfflineGrammar() throws Exception {
		AppRun run = AppRun.start();
		run.report();
		FloatService floating = startFloat("open_floated", 0);
		floating.switchView(0);
		floating.voiceCallback.onResult("打开 蓝牙");
		run.settleUntil(() -> BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		floating.voiceCallback.onResult("你好");
		run.settle();
		assertTrue(run.spoken.toString(), run.spoken.stream().anyMatch(text -> text.contains("网络")));
	}

	@Test
	public void theFloatingMicIsRenewedWhileItsMenuIsOpen() {
		FloatService floating = startFloat("open_floated", 0);
		floating.switchView(0);
		floating.onStart(new Intent().putExtra("operating", "open_floated").putExtra("action_value", 0), 2);
		ShadowLooper.idleMainLooper();
		assertTrue(floating.floatView.isAttachedToWindow());
	}

	@Test
	public void stoppingTheServiceTakesDownTheMicAndItsTimer() throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Intent intent = new Intent(app, FloatService.class).putExtra("operating", "open_floating").putExtra("action_value", 1);
		ServiceController<FloatService> service = Robolectric.buildService(FloatService.class, intent).create().startCommand(0, 1);
		View mic = service.get().floatView;
		service.destroy();
		assertFalse(mic.isAttachedToWindow());
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
				thread.join(2000);
				assertFalse(thread.isAlive());
			}
		}
	}

	@Test
	public void theDriveModeSwitchCopiesTheDriveValuesAndRestoresTheSettings() throws Exception {
		// the offline engine has been downloaded
		File engine = new File(app.getFilesDir(), "SinceVoiceEngine");
		engine.mkdirs();
		for (String lib : new String[] { "libXiaoKun.n6.voclib.so", "libENG_XiaoKun.n6.voclib.so",
				"libLetter_XiaoKun.n6.voclib.so", "libispkgram_src.dat.so" }) {
			new File(engine, lib).createNewFile();
		}
		prefs.edit().putInt(AppConstants.voiceCallOpenKey, 0).putInt(AppConstants.settingVoiceCallOpenKey, 0)
				.putInt(AppConstants.voiceSmsOpenKey, 1).putInt(AppConstants.settingVoiceSmsOpenKey, 1)
				.putInt(AppConstants.driveVoiceSmsOpenKey, 0).commit();
		DriverModeActivity drive = Robolectric.buildActivity(DriverModeActivity.class).setup().get();
		CheckBox master = (CheckBox) drive.findViewById(2131428065).findViewById(2131427653);
		master.performClick();
		assertEquals(1, prefs.getInt(AppConstants.driveModeKey, 0));
		assertEquals(1, prefs.getInt(AppConstants.voiceCallOpenKey, 0));
		assertEquals(0, prefs.getInt(AppConstants.voiceSmsOpenKey, -1));
		assertEquals(1, shadowOf(drive.getSystemService(android.app.NotificationManager.class)).size());
		master.performClick();
		assertEquals(0, prefs.getInt(AppConstants.driveModeKey, -1));
		assertEquals(0, prefs.getInt(AppConstants.voiceCallOpenKey, -1));
		assertEquals(1, prefs.getInt(AppConstants.voiceSmsOpenKey, -1));
		assertEquals(0, shadowOf(drive.getSystemService(android.app.NotificationManager.class)).size());
	}

	private static View findByText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findByText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void turningTheLogSwitchOffUploadsTheLogToTheLogServer() throws Exception {
		AppRun run = AppRun.start();
		prefs.edit().putInt("UPLOADD_LOG_SWITCH", 1).commit();
		File log = new File(StringUtils.getAppDirectory(), "kuaishuo.log");
		log.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(log)) {
			out.write("I/Britezo: started\n");
		}
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
				new Intent(app, SettingsActivity.class).putExtra("classify", 0)).setup().get();
		View row = findByText(settings.getWindow().getDecorView(), settings.getString(R.string.log_mode));
		while (row.findViewById(R.id.switchImageCheck) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.switchImageCheck).performClick();
		run.settleUntil(() -> "上传日志成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("上传日志成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePreloadServiceKeepsTodaysNewsAndWeather() throws Exception {
		AppRun run = AppRun.start();
		PreferenceStore.getInstance().putString("city_code", "101010100"); // as WeatherFetcher keeps it
		Robolectric.buildService(PreloadDataService.class).create().startCommand(0, 1);
		run.settleUntil(() -> PreferenceStore.getInstance().getString(AppConstants.todayWeatherInfoKey, "").length() > 0
				&& PreferenceStore.getInstance().getString(AppConstants.todayNewsInfoKey, "").length() > 0);
		assertTrue(PreferenceStore.getInstance().getString(AppConstants.todayWeatherInfoKey, "").contains("北京"));
		assertTrue(PreferenceStore.getInstance().getString(AppConstants.todayNewsInfoKey, "").contains("\"command\":\"news\""));
	}

	@Test
	public void theCrashHandlerLogsAnUncaughtException() {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashHandler);
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		assertTrue(ShadowLog.getLogsForTag("ANDROID_ZD").stream().anyMatch(item -> item.msg.contains("IllegalStateException: boom")));
	}
}
