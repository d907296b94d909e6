/*
 * Plays a list of files one after another: when one file ends, the player is released and the
 * engine is asked to play the entry after index, keeping the same repeat count and play option.
 */
package com.britezo.tts;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.List;

final class NetPlayCompletionListener implements MediaPlayer.OnCompletionListener {

	final TextToSpeechServiceNet engine;

	private final List files;

	private final int index;

	private final int repeatCount;

	private final int playOption;

	NetPlayCompletionListener(TextToSpeechServiceNet textToSpeechServiceNet,
			List list, int startFrom, int i, int playOpt) {
		engine = textToSpeechServiceNet;
		files = list;
		index = startFrom;
		repeatCount = i;
		playOption = playOpt;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		Log.d("TextToSpeechServiceNet", "playFileByName is onCompletion");
		engine.releasePlayer(mp);
		// Passing index + 1 moves the chain one entry forward for each completed file.
		engine.playFileByName(files, index + 1, repeatCount, playOption);
	}
}
