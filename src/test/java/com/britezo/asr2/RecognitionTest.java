package com.britezo.asr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britezo.AppRun;
import com.britezo.SpeechListenerStub;
import com.britezo.SpeechService;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.dialog.RecoErrorDialog;
import com.britezo.view.RepairOfflineEngineActivity;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.VoiceWakeuper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {

	/** Another app's listener: it notes each callback and when it came. */
	static final class Heard extends SpeechListenerStub {
		final List<String> events = new CopyOnWriteArrayList<String>();
		final long since = System.currentTimeMillis();
		long endAt = 0;

		public void onResult(String result) { events.add("result " + result); }
		public void onAudio(byte[] buffer, int size) { events.add("audio"); }
		public void onError(int code) { events.add("error " + code); }
		public void onBegin() { events.add("begin"); }
		public void onEnd() { events.add("end"); endAt = System.currentTimeMillis() - since; }
		public void onPartialResult(String result) { events.add("partial " + result); }
		public IBinder asBinder() { return this; }

		boolean over() {
			return events.stream().anyMatch(e -> e.startsWith("result") || e.startsWith("error"));
		}
	}

	/** The microphone hears a loud tone for the first `loudSamples` samples, then silence. */
	private static void microphone(final long loudSamples) {
		final long[] read = { 0 };
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++, read[0]++) {
					data[offset + i] = read[0] < loudSamples ? (short) ((i & 8) == 0 ? 8000 : -8000) : 0;
				}
				return size;
			}
		});
	}

	@After
	public void quietMicrophone() {
		ShadowAudioRecord.clearSource();
	}

	/** Another app binds the service and asks it to recognize; returns its listener once the session is over. */
	private static Heard recognize(boolean[] accepted) throws Exception {
		IBinder service = Robolectric.buildService(SpeechService.class).create().bind().get().onBind(new Intent());
		Heard listener = new Heard();
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken("com.britezo.ISpeechService");
		data.writeString("appkey");
		data.writeStrongBinder(listener);
		service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
		reply.setDataPosition(0);
		reply.readException();
		accepted[0] = reply.readInt() == 1;
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end && !listener.over()) {
			Thread.sleep(100);
		}
		return listener;
	}

	@Test
	public void anotherAppBindsTheServiceAndGetsTheRecognitionResult() throws Exception {
		AppRun.start();
		boolean[] accepted = { false };
		Heard listener = recognize(accepted);
		assertTrue(accepted[0]);
		assertEquals(listener.events.toString(), 3, listener.events.size());
		assertEquals("begin", listener.events.get(0));
		assertEquals("end", listener.events.get(1));
		// the recognition endpoint's answer for what it heard (here silence)
		assertTrue(listener.events.get(2), listener.events.get(2).startsWith("result {\"command\""));
	}

	@Test
	public void withoutANetworkTheServiceRefusesWithError4() throws Exception {
		AppRun.start();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		boolean[] accepted = { true };
		Heard listener = recognize(accepted);
		assertEquals(false, accepted[0]);
		assertEquals("[error 4]", listener.events.toString());
	}

	@Test
	public void speechFollowedBySilenceEndsTheRecordingEarly() throws Exception {
		AppRun.start();
		microphone(AppConstants.sampleRate);
		Heard listener = recognize(new boolean[1]);
		assertTrue(listener.events.toString(), listener.events.contains("end"));
		// never before 2 s, and well before the hard stop at 6 s
		assertTrue(String.valueOf(listener.endAt), listener.endAt >= 2000 && listener.endAt < 5000);
	}

	@Test
	public void endlessSpeechIsCutAtSixSecondsAndTheEndIsReported() throws Exception {
		AppRun.start();
		microphone(Long.MAX_VALUE);
		Heard listener = recognize(new boolean[1]);
		assertEquals(listener.events.toString(), "begin", listener.events.get(0));
		assertEquals(listener.events.toString(), "end", listener.events.get(1));
		assertTrue(String.valueOf(listener.endAt), listener.endAt >= 6000);
		assertTrue(listener.events.toString(), listener.over());
	}

	@Test
	public void theWakeupWordOpensTheFloatingMicWhichRunsTheCommand() throws Exception {
		AppRun app = AppRun.start();
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt(AppConstants.wakeupTypeKey, 2).commit();
		VoiceApplication.getInstance().startWakeup();
		app.settle();
		app.report();
		SpeechRecognizer.hear("打开相机");
		VoiceWakeuper.hear("语音助手");
		app.settle();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		app.settle();
		assertTrue(app.started.toString(), app.started.stream().anyMatch(intent -> "android.media.action.IMAGE_CAPTURE".equals(intent.getAction())));
		assertTrue(app.spoken.toString(), app.spoken.contains("好的，打开相机"));
	}

	@Test
	public void offlineTheMainScreenUsesTheGrammarRecognizerWhichNeedsTheLicence() throws Exception {
		AppRun app = AppRun.start();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.report();
		app.activity.findViewById(com.britezo.R.id.recogen_voice).performClick();
		app.settle();
		// the SinoVoice licence is refused: the listening dialog offers to repair the engine
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("修复引擎"));
		assertFalse(VoiceApplication.getInstance().isSinceVoiceHasAuth());
		assertTrue(app.chat.toString(), app.chat.stream().noneMatch(line -> line.startsWith("back:")));
		// the repair button opens the repair screen on its no-licence case (AUTH_FALI_NO_AUTH)
		RecoErrorDialog.positiveButton.performClick();
		app.settle();
		assertFalse(dialog.isShowing());
		assertEquals(RepairOfflineEngineActivity.class.getName(), app.started.get(0).getComponent().getClassName());
		RepairOfflineEngineActivity repair = Robolectric.buildActivity(RepairOfflineEngineActivity.class, app.started.get(0)).setup().get();
		assertEquals(repair.getString(com.britezo.R.string.msg_update_available), ((TextView) repair.findViewById(com.britezo.R.id.title_msg_view)).getText().toString());
		assertEquals(repair.getString(com.britezo.R.string.msg_install_latest_engine), ((TextView) repair.findViewById(com.britezo.R.id.msg_view)).getText().toString());
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	@Test
	public void theMicMutesSystemSoundsWhileListeningAndTheAppNamesAreInTheLexicon() throws Exception {
		AppRun app = AppRun.start();
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// the app names went to the recognizer's lexicon at the main screen's start
		assertTrue(ShadowLog.getLogsForTag("VoiceSearchActivity").stream().anyMatch(log -> "上传词表成功".equals(log.msg)));
		app.report();
		app.activity.findViewById(com.britezo.R.id.recogen_voice).performClick();
		app.settle();
		assertTrue(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
		SpeechRecognizer.hear("现在几点");
		app.settle();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
		assertTrue(app.chat.toString(), app.chat.contains("back: 现在几点"));
	}
}
