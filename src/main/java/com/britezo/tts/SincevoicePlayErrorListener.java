package com.britezo.tts;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Handles a playback error in TextToSpeechServiceSincevoice by releasing the player through the
 * service's static releasePlayer and logging.
 */
final class SincevoicePlayErrorListener implements MediaPlayer.OnErrorListener {

	final TextToSpeechServiceSincevoice engine;

	SincevoicePlayErrorListener(
			TextToSpeechServiceSincevoice textToSpeechServiceSincevoice) {
		engine = textToSpeechServiceSincevoice;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		TextToSpeechServiceSincevoice.releasePlayer(mp);
		Log.d("TextToSpeechServiceSincevoice", "playFileByName is OnError");
		// Returning false lets MediaPlayer go on to call its completion listener, if one is set.
		return false;
	}
}
