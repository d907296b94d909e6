/*
 * Handles a playback error in TextToSpeechServiceNet by releasing the player and logging.
 */
package com.britezo.tts;

import android.media.MediaPlayer;
import android.util.Log;

final class NetPlayErrorListener implements MediaPlayer.OnErrorListener {

	final TextToSpeechServiceNet engine;

	NetPlayErrorListener(TextToSpeechServiceNet textToSpeechServiceNet) {
		engine = textToSpeechServiceNet;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		engine.releasePlayer(mp);
		Log.d("TextToSpeechServiceNet", "playFileByName is OnError");
		// Returning false lets MediaPlayer go on to call its completion listener, if one is set.
		return false;
	}
}
