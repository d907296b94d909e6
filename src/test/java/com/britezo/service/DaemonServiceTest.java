package com.britezo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.britezo.AppRun;
import com.britezo.QueryProvider;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.database.BlackListDatabase;
import com.britezo.util.AsrManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.DateUtils;
import com.britezo.view.GuideViewActivity;
import com.britezo.view.SmsDialogActivity;
import com.britezo.view.VoiceSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DaemonServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);

	/** The phone's contacts: one person, 李雷, at 13912345678. */
	public static class Contacts extends QueryProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.toString().contains("filter") && !uri.getLastPathSegment().equals("13912345678")) {
				return cursor;
			}
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				String column = projection[i];
				row[i] = column.equals("display_name") ? "李雷" : column.equals("data1") ? "13912345678"
						: column.equals("data2") ? (Object) 2 : column.equals("contact_id") ? (Object) 1 : null;
			}
			cursor.addRow(row);
			return cursor;
		}
	}

	/** An SMS-DELIVER PDU (3GPP, UCS-2 body) as the radio hands it over. */
	private static byte[] pdu(String from, String body) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 0, 0x04, (byte) from.length(), (byte) 0x81 });
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.write(new byte[] { 0, 0x08, 0x62, 0x21, 0x71, 0x21, 0x43, 0x00, 0x23 });
		byte[] text = body.getBytes("UTF-16BE");
		out.write(text.length);
		out.write(text);
		return out.toByteArray();
	}

	private void receiveSms(String from, String body) throws Exception {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu(from, body) });
		sms.putExtra("format", "3gpp");
		app.sendOrderedBroadcast(sms, null);
	}

	/** Sets a quiet period from an hour before to an hour after the present minute. */
	private void quietNow() {
		String now = CommonUtil.hourMinuteFormat.format(new Date());
		int hour = Integer.parseInt(now.substring(0, 2));
		String minute = now.substring(2);
		prefs.edit().putInt(AppConstants.notDisturbSwitchKey, 1)
				.putString(AppConstants.disturbStartTimeKey, (hour + 23) % 24 + ":" + minute)
				.putString(AppConstants.disturbEndTimeKey, (hour + 1) % 24 + ":" + minute).commit();
	}

	private static long count(List<String> texts, String text) {
		return texts.stream().filter(text::equals).count();
	}

	@Test
	public void theMainScreenAndTheBootStartTheDaemon() throws Exception {
		AppRun.start();
		assertTrue(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(wrapper -> wrapper.broadcastReceiver instanceof TimeChangeReceiver));

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DaemonService.class.getName(), started.getComponent().getClassName());
		assertEquals(Intent.ACTION_BOOT_COMPLETED, started.getAction());
	}

	@Test
	public void theMainScreenRefreshesAnEarlierDaysWeatherAndNewsSummariesFromTheServer() throws Exception {
		// the phone was used on an earlier day: its city is known and that day's summaries are cached
		PreferenceStore store = PreferenceStore.getInstance();
		store.putString("city_code", "101010100");
		store.putString(AppConstants.todayWeatherInfoKey, "2000-01-01:old");
		store.putString(AppConstants.todayNewsInfoKey, "2000-01-01:old");
		AppRun.start();
		String today = DateUtils.formatTimestamp(System.currentTimeMillis()).split(" ")[0] + ":";
		AppRun.waitFor(() -> store.getString(AppConstants.todayWeatherInfoKey, "").startsWith(today)
				&& store.getString(AppConstants.todayNewsInfoKey, "").startsWith(today));
		assertTrue(store.getString(AppConstants.todayWeatherInfoKey, "").startsWith(today + "今天北京"));
		assertTrue(store.getString(AppConstants.todayNewsInfoKey, "").startsWith(today + "{\"command\":\"news\""));
	}

	@Test
	public void theDaemonKeepsItsIntentAndOpensTheFloatingWindowAsSet() {
		// call confirmation on turns a wake-up type other than 1 off
		prefs.edit().putInt(AppConstants.wakeupTypeKey, 2).putInt(AppConstants.callConfirmKey, 1)
				.putInt("only_desktop_display", 2).commit();
		Intent boot = new Intent(app, DaemonService.class).setAction(Intent.ACTION_BOOT_COMPLETED);
		DaemonService daemon = Robolectric.buildService(DaemonService.class, boot).create().get();
		assertEquals(Service.START_REDELIVER_INTENT, daemon.onStartCommand(boot, 0, 1));
		assertEquals(0, prefs.getInt(AppConstants.wakeupTypeKey, -1));
		Intent floating = shadowOf(app).getAllStartedServices().stream()
				.filter(intent -> intent.getComponent().getClassName().equals(FloatService.class.getName())).findFirst().get();
		assertEquals("open_floated", floating.getStringExtra("operating"));
		assertEquals(2, floating.getIntExtra("action_value", -1));
	}

	@Test
	public void anIncomingSmsIsReadAloudAndShownInThePopup() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		AppRun run = AppRun.start();
		prefs.edit().putInt(AppConstants.voiceSmsOpenKey, 1).commit();
		run.report();
		receiveSms("13912345678", "今晚一起吃饭吗");
		run.settle();
		assertTrue(run.spoken.toString(), run.spoken.contains("收到李雷的短信....今晚一起吃饭吗"));
		Intent popup = run.started.get(0);
		assertEquals(SmsDialogActivity.class.getName(), popup.getComponent().getClassName());
		assertEquals("今晚一起吃饭吗", popup.getBundleExtra("bundle_key").getString("msg_content"));

		// the popup: dictate twice reads the message, call dials, reply goes to the main screen, close
		SmsDialogActivity dialog = Robolectric.buildActivity(SmsDialogActivity.class, popup).setup().get();
		dialog.findViewById(R.id.sms_dialog_cancel_btn).performClick();
		dialog.findViewById(R.id.sms_dialog_cancel_btn).performClick();
		run.settle();
		assertTrue(run.spoken.toString(), run.spoken.stream().anyMatch(text -> text.endsWith("李雷今晚一起吃饭吗")));
		dialog.findViewById(R.id.sms_dialog_use_btn).performClick();
		assertEquals("tel:13912345678", shadowOf(app).getNextStartedActivity().getDataString());
		dialog = Robolectric.buildActivity(SmsDialogActivity.class, popup).setup().get();
		dialog.findViewById(R.id.sms_dialog_ok_btn).performClick();
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent -> "android.intent.action.sendSms"
				.equals(intent.getAction()) && "13912345678".equals(intent.getStringExtra("call_num"))));
		assertTrue(dialog.isFinishing());
		dialog = Robolectric.buildActivity(SmsDialogActivity.class, popup).setup().get();
		dialog.findViewById(R.id.sms_dialog_close_icon).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void anIncomingCallIsAnnouncedAtTheSetVolumeAsOftenAsSet() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		AppRun run = AppRun.start();
		prefs.edit().putInt(AppConstants.voiceCallOpenKey, 1).putInt(AppConstants.voiceVolumeKey, 9)
				.putInt(AppConstants.voiceCallCountKey, 1).commit();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the phone has been idle a while
		run.report();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13912345678");
		run.settleUntil(() -> count(run.spoken, "李雷来电") >= 2);
		assertEquals(run.spoken.toString(), 2, count(run.spoken, "李雷来电"));
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));

		// announcing only the number
		prefs.edit().putInt(AppConstants.voiceCallFormatKey, 1).putInt(AppConstants.voiceCallCountKey, 0).commit();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		run.report();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13912345678");
		run.settleUntil(() -> run.spoken.contains("13912345678"));
		assertTrue(run.spoken.toString(), run.spoken.contains("13912345678"));
	}

	@Test
	public void aBlacklistedCallerIsNotAnnounced() throws Exception {
		AppRun run = AppRun.start();
		prefs.edit().putInt(AppConstants.voiceCallOpenKey, 1).commit();
		BlackListDatabase blacklist = new BlackListDatabase(app);
		blacklist.insert("推销", "400*");
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		run.report();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "4001234567");
		run.settleUntil(() -> false);
		assertFalse(run.spoken.toString(), run.spoken.stream().anyMatch(text -> text.contains("4001234567")));
	}

	@Test
	public void handsFreeTurnsOnTheSpeakerOnceAVoiceAnsweredCallIsOffHook() {
		prefs.edit().putInt(AppConstants.callHandsoffKey, 1).commit();
		VoiceApplication.getInstance().setVoiceAnswer(true);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13912345678");
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
	}

	@Test
	@Config(instrumentedPackages = "com.britezo.service")
	public void theMinuteTickChimesTheHourOutsideTheQuietPeriod() throws Exception {
		// The service package runs on the device clock, which starts at a full hour; the phone's
		// time zone puts the wall clock at 12:00 too.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600000L - System.currentTimeMillis() % 86400000L), "noon"));
		try {
			AppRun run = AppRun.start();
			prefs.edit().putInt(AppConstants.integralPointTimeKey, 1).commit();
			run.report();
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			run.settle();
			assertTrue(run.spoken.toString(), run.spoken.contains("快说为您报时 现在是北京时间12点整"));

			quietNow();
			run.report();
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			run.settle();
			assertFalse(run.spoken.toString(), run.spoken.stream().anyMatch(text -> text.contains("报时")));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void inTheQuietPeriodAnSmsIsShownButNotReadAloud() throws Exception {
		AppRun run = AppRun.start();
		prefs.edit().putInt(AppConstants.voiceSmsOpenKey, 1).commit();
		quietNow();
		run.report();
		receiveSms("13912345678", "今晚一起吃饭吗");
		run.settle();
		assertFalse(run.spoken.toString(), run.spoken.stream().anyMatch(text -> text.contains("今晚一起吃饭吗")));
		assertEquals(SmsDialogActivity.class.getName(), run.started.get(0).getComponent().getClassName());
	}

	@Test
	public void aShakeOpensTheFloatingMicWhenTheMainScreenIsNotInFront() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowSensors.addSensor(accelerometer);
		prefs.edit().putInt(AppConstants.shakeKey, 1).commit();
		Robolectric.buildService(DaemonService.class).create();
		shadowOf(app).clearStartedServices();
		for (float x : new float[] { 0f, 30f }) {
			shadowSensors.sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] { x, x, 9.8f }).build());
			Thread.sleep(150);
		}
		Intent floating = shadowOf(app).getNextStartedService();
		assertNotNull(floating);
		assertEquals(FloatService.class.getName(), floating.getComponent().getClassName());
		assertEquals("start_recognizing", floating.getStringExtra("operating"));
	}

	@Test
	public void keysConnectionsAndContactChangesReachTheApp() throws Exception {
		AppRun run = AppRun.start();
		VoiceSearchActivity main = (VoiceSearchActivity) run.activity;
		// the headset button opens the main screen listening
		prefs.edit().putInt(AppConstants.headsetKey, 1).commit();
		run.report();
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)));
		run.settle();
		assertTrue(run.started.stream().anyMatch(intent -> "HEADSET_COMMAND".equals(intent.getAction())));
		// a Bluetooth headset connecting shows its icon, on the open main screen alone
		VoiceSearchActivity closed = Robolectric.buildActivity(VoiceSearchActivity.class).setup().pause().stop().destroy().get();
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
		run.settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.bluetooth_img).getVisibility());
		assertEquals(View.GONE, closed.findViewById(R.id.bluetooth_img).getVisibility());
		// the power key stops speech
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertFalse(com.britezo.tts.TtsPlayer.isPlaying());
		// a new contact reaches the recognizer's list
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		app.getContentResolver().notifyChange(ContactsContract.RawContacts.CONTENT_URI, null);
		run.settleUntil(() -> AsrManager.getInstance().getContactCount() == 1);
		assertEquals(1, AsrManager.getInstance().getContactCount());
	}

	@Test
	public void theWristbandCommandOpensTheAppOrItsGuide() throws Exception {
		VoiceSearchActivity.mActivity_Status = null; // a fresh process: the main screen has not run
		Intent command = new Intent("com.kuaishuo.asit.voicecmd");
		app.sendBroadcast(command);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GuideViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		AppRun run = AppRun.start();
		run.report();
		app.sendBroadcast(command);
		run.settle();
		assertEquals(VoiceSearchActivity.class.getName(), run.started.get(0).getComponent().getClassName());
		assertTrue(prefs.getBoolean("intentFromBong", false));
	}
}
