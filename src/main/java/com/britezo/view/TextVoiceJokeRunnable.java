package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Reads one joke or news entry aloud. When it has been read the next one follows, because the
 * item asks for the reading to go on (needSpeak).
 */
final class TextVoiceJokeRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final String text;

	TextVoiceJokeRunnable(VoiceSearchActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		activity.setMicroPhoneAnimationStart();
		ChatItem item = new VoiceSearchInitTask(activity);
		item.needVoice = true;
		item.needSpeak = true;
		item.speakText = text;
		item.content = text;
		activity.textToSpeech(item);
	}
}
