package com.britezo.tts;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.britezo.util.StringUtils;

import java.util.Locale;

/**
 * Speaks each request with the phone's own speech engine (android.speech.tts). Text that comes
 * before the engine is ready waits for it.
 */
public class TextToSpeechServiceLocal extends TextToSpeechService implements
		TextToSpeech.OnInitListener {

	private TextToSpeech engine = null;
	private boolean engineReady = false;
	/** Text waiting for the engine, and how many times to say it. */
	private String pendingText = null;
	private int pendingTimes = 0;

	public TextToSpeechServiceLocal() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		engine = new TextToSpeech(this, this);
	}

	@Override
	public void onInit(int status) {
		Log.d("TextToSpeechServiceLocal", "onInit " + status);
		if (status != TextToSpeech.SUCCESS) {
			pendingText = null;
			sendMessage(0);
			return;
		}
		engine.setLanguage(Locale.CHINA);
		engine.setOnUtteranceProgressListener(new LocalUtteranceListener(this));
		engineReady = true;
		if (pendingText != null) {
			speakText(pendingText, pendingTimes);
			pendingText = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (!checkIntent(intent)) {
			sendMessage(0);
			return;
		}
		String text = buildSpeakContent();
		if (isLocalMode || !StringUtils.isNotEmpty(text)) {
			sendMessage(0);
			return;
		}
		if (engineReady) {
			speakText(text, resolvedMode);
		} else {
			pendingText = text;
			pendingTimes = resolvedMode;
		}
	}

	/**
	 * Replaces what is being said with text, said times times. The last utterance ends the
	 * request.
	 */
	private void speakText(String text, int times) {
		engine.stop();
		for (int i = 1; i <= times; i++) {
			int queueMode = i == 1 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
			String utteranceId = i == times ? LocalUtteranceListener.LAST : String.valueOf(i);
			engine.speak(text, queueMode, null, utteranceId);
		}
	}

	/**
	 * The last utterance is done: the reply has been spoken.
	 */
	final void onSpeakDone() {
		sendChatBroadcast();
		sendMessage(0);
	}

	@Override
	protected void abortPlayback() {
		pendingText = null;
		if (engine != null) {
			engine.stop();
		}
	}

	@Override
	public void onDestroy() {
		if (engine != null) {
			engine.shutdown();
			engine = null;
		}
		super.onDestroy();
	}
}
