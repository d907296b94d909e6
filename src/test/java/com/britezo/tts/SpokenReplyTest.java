package com.britezo.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.britezo.AppRun;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpokenReplyTest {

	private static void choose(int engine, int voices) {
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt(TtsConstants.ttsEngineKey, engine).putInt(TtsConstants.ttsModeKey, voices).commit();
	}

	private static boolean replied(AppRun app) {
		return app.chat.stream().anyMatch(line -> line.startsWith("local: 现在是"));
	}

	private static boolean endBroadcast() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> AppConstants.automaticChatReceiveKey.equals(intent.getAction()));
	}

	@Test
	public void theCloudVoiceSpeaksTheReply() throws Exception {
		choose(3, 0);
		AppRun app = AppRun.start();
		app.report();
		app.type("现在几点");
		assertTrue(app.chat.toString(), replied(app));
		assertTrue(app.spoken.toString(), app.spoken.stream().anyMatch(text -> text.startsWith("现在是")));
		assertFalse(TtsPlayer.isPlaying());
	}

	@Test
	public void thePhonesOwnEngineSpeaksTheReply() throws Exception {
		choose(2, 0);
		AppRun app = AppRun.start();
		app.report();
		app.type("现在几点");
		assertTrue(app.chat.toString(), replied(app));
		// the phone's engine reports that it is ready
		TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		app.settle();
		assertTrue(String.valueOf(shadowOf(engine).getLastSpokenText()), shadowOf(engine).getLastSpokenText().startsWith("现在是"));
		assertTrue(app.spoken.toString(), app.spoken.isEmpty());
		assertTrue(endBroadcast());
		assertFalse(TtsPlayer.isPlaying());
	}

	@Test
	public void theOfflineVoicesStaySilentWithoutALicence() throws Exception {
		choose(0, 1);
		AppRun app = AppRun.start();
		app.report();
		app.type("现在几点");
		assertTrue(app.chat.toString(), replied(app));
		assertTrue(app.spoken.toString(), app.spoken.isEmpty());
		assertFalse(VoiceApplication.getInstance().isSinceVoiceHasAuth());
		assertFalse(TtsPlayer.isPlaying());
	}

	@Test
	public void theOtherAppsEngineIsMissingSoTheRequestEnds() throws Exception {
		choose(4, 0);
		AppRun app = AppRun.start();
		app.report();
		app.type("现在几点");
		assertTrue(app.chat.toString(), replied(app));
		assertTrue(app.spoken.toString(), app.spoken.isEmpty());
		assertFalse(TtsPlayer.isPlaying());
	}

	@Test
	public void aCallPromptPlaysTheServersAudioAndTheCachedName() throws Exception {
		AppRun app = AppRun.start();
		VoiceApplication context = VoiceApplication.getInstance();
		try (FileOutputStream out = context.openFileOutput("张三.mp3", Context.MODE_PRIVATE)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		Bundle bundle = new Bundle();
		bundle.putString("mode", TtsConstants.modeCallConfirm);
		bundle.putString("callName", "张三");
		new TtsPlayer(context).speak(bundle);
		app.settle();
		File prompt = context.getFileStreamPath(context.getString(com.britezo.R.string.question) + ".mp3");
		assertTrue(prompt.toString(), prompt.length() > 0);
		for (int i = 0; i < 20 && !endBroadcast(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(50);
		}
		assertTrue(endBroadcast());
		assertFalse(TtsPlayer.isPlaying());
	}

	@Test
	public void anAnnouncementRepeatsUntilStopped() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt(AppConstants.voiceCallCountKey, 3).commit();
		AppRun app = AppRun.start();
		app.report();
		Bundle bundle = new Bundle();
		bundle.putString("mode", TtsConstants.MODE_KEEP_SPEAKING);
		bundle.putString("msg", "李四来电");
		new TtsPlayer(VoiceApplication.getInstance()).speak(bundle);
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end && app.spoken.size() < 3) {
			app.settle();
		}
		assertEquals(3, app.spoken.stream().filter("李四来电"::equals).count());
		TtsPlayer.stop();
		Thread.sleep(2500);
		app.settle();
		int said = app.spoken.size();
		Thread.sleep(2500);
		app.settle();
		assertEquals(said, app.spoken.size());
		assertFalse(TtsPlayer.isPlaying());
	}
}
