/*
 * Chains playback of one named file: when a play ends, the player is released through the
 * service's static releasePlayer and the same file is played again from index + 1, keeping the
 * repeat count.
 */
package com.britezo.tts;

import android.media.MediaPlayer;
import android.util.Log;

final class SincevoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {

	final TextToSpeechServiceSincevoice engine;

	private final String fileName;

	private final int index;

	private final int repeatCount;

	SincevoicePlayCompletionListener(
			TextToSpeechServiceSincevoice textToSpeechServiceSincevoice,
			String fn, int startFrom, int i) {
		engine = textToSpeechServiceSincevoice;
		fileName = fn;
		index = startFrom;
		repeatCount = i;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		Log.d("TextToSpeechServiceSincevoice", "playFileByName is onCompletion");
		TextToSpeechServiceSincevoice.releasePlayer(mp);
		engine.playFileByName(fileName, index + 1, repeatCount);
	}
}
