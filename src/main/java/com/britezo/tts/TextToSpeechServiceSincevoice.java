package com.britezo.tts;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;

import com.britezo.util.AudioFileUtil;
import com.britezo.util.StringUtils;

import java.io.FileInputStream;

/**
 * Speaks each request with the offline SinoVoice voices through SinceVoicePlayer, on the player's
 * own thread. The player reports the end through SincevoiceController. Without a licence the
 * player drops the text, and the request ends at once.
 */
public class TextToSpeechServiceSincevoice extends TextToSpeechService {

	private MediaPlayer player = null;

	public TextToSpeechServiceSincevoice() {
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
		SinceVoicePlayer.setService(new SincevoiceController(this));
		SinceVoicePlayer voicePlayer = SinceVoicePlayer.getInstance(getApplicationContext());
		if (voicePlayer.handler == null) {
			// No engine files: the player has no thread to speak on.
			Log.d("TextToSpeechServiceSincevoice", "no offline engine");
			sendMessage(0);
			return;
		}
		// A request still waiting is replaced by this one.
		voicePlayer.handler.removeMessages(3);
		voicePlayer.repeatTimes = resolvedMode;
		Message msg = voicePlayer.handler.obtainMessage(3, text);
		voicePlayer.handler.sendMessage(msg);
	}

	/**
	 * Runs on the player's thread. Text with a cached recording (a contact name the contact sync
	 * fetched) plays that file; other text is synthesized. startIndex is the number of times it
	 * has been said already.
	 */
	final void speakText(String content, int startIndex, int repeatTimes) {
		if (AudioFileUtil.isAudioCached(content)) {
			playFileByName(content + ".mp3", startIndex, repeatTimes);
			return;
		}
		SinceVoicePlayer voicePlayer = SinceVoicePlayer.getInstance(getApplicationContext());
		voicePlayer.startSession(content, repeatTimes, TtsPlayer.needTalk,
				request != null && request.getBoolean("need_speak", false), speakMode,
				request != null && request.getBoolean("isNeedInBth", false), this);
		if (voicePlayer.player.getPlayerState() == 0) {
			// The player is not initialised (no licence), so the text was dropped.
			sendMessage(0);
		}
	}

	/**
	 * Plays the private file fileName; each end plays it again until it has been played
	 * repeatCount times (index counts the plays so far), and then the request ends.
	 */
	final synchronized void playFileByName(String fileName, int index, int repeatCount) {
		if (index >= repeatCount) {
			player = null;
			sendChatBroadcast();
			sendMessage(0);
			return;
		}
		MediaPlayer mp = new MediaPlayer();
		player = mp;
		FileInputStream fis = null;
		try {
			fis = openFileInput(fileName);
			mp.setDataSource(fis.getFD());
			mp.setOnCompletionListener(new SincevoicePlayCompletionListener(this, fileName, index, repeatCount));
			mp.setOnErrorListener(new SincevoicePlayErrorListener(this));
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			Log.d("TextToSpeechServiceSincevoice", fileName + " " + e);
			releasePlayer(mp);
			player = null;
			sendMessage(0);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Stops the file or the synthesized speech, and ends the request.
	 */
	@Override
	protected synchronized void abortPlayback() {
		if (player != null) {
			releasePlayer(player);
			player = null;
			sendMessage(0);
			return;
		}
		SinceVoicePlayer voicePlayer = SinceVoicePlayer.getInstance(getApplicationContext());
		voicePlayer.stopTts();
		voicePlayer.stopPlayer();
		sendMessage(0);
	}
}
