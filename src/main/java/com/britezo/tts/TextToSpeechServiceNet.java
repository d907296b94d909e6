package com.britezo.tts;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.britezo.util.AudioFileUtil;
import com.britezo.util.StringUtils;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Speaks each request with the server's voice: the text is fetched as mp3 from getAudioByTxtUrl
 * (AudioFileUtil caches it in the private files) and the files are played one after another. A
 * call prompt plays the prompt and then the contact's name, which the contact sync has cached.
 */
public class TextToSpeechServiceNet extends TextToSpeechService {

	private MediaPlayer player = null;

	public TextToSpeechServiceNet() {
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		new Thread(new NetFetchTask(this, intent)).start();
	}

	/**
	 * Runs on the fetch thread: fetches the request's audio files, then plays them.
	 */
	final void handleIntent(Intent intent) {
		if (!checkIntent(intent)) {
			sendMessage(0);
			return;
		}
		String text = buildSpeakContent();
		if (isLocalMode || !StringUtils.isNotEmpty(text)) {
			sendMessage(0);
			return;
		}
		List<String> files = new ArrayList<String>();
		String callName = request.getString("callName");
		if ((TtsConstants.modeCallDirect.equals(speakMode) || TtsConstants.modeCallConfirm.equals(speakMode))
				&& AudioFileUtil.isAudioCached(callName)) {
			addFile(files, AudioFileUtil.fetchAudioFile(this, titleText, titleText, 0));
			files.add(callName + ".mp3");
			if (StringUtils.isNotEmpty(extraText)) {
				addFile(files, AudioFileUtil.fetchAudioFile(this, extraText, extraText, 0));
			}
		} else {
			addFile(files, AudioFileUtil.fetchAudioFile(this, request.getString("msgId"), text, 0));
		}
		Log.d("TextToSpeechServiceNet", "files " + files);
		if (files.isEmpty()) {
			sendMessage(0);
			return;
		}
		playFileByName(files, 0, resolvedMode, AudioManager.STREAM_MUSIC);
	}

	private static void addFile(List<String> files, String fileName) {
		if (StringUtils.isNotEmpty(fileName)) {
			files.add(fileName);
		}
	}

	/**
	 * Plays files[index] on the given stream; each file's end plays the next one. After the last
	 * file the list starts again until it has been played repeatCount times, and then the request
	 * ends.
	 */
	final synchronized void playFileByName(List files, int index, int repeatCount, int playOption) {
		if (index >= files.size()) {
			if (repeatCount > 1) {
				playFileByName(files, 0, repeatCount - 1, playOption);
			} else {
				player = null;
				sendChatBroadcast();
				sendMessage(0);
			}
			return;
		}
		String fileName = (String) files.get(index);
		MediaPlayer mp = new MediaPlayer();
		player = mp;
		FileInputStream fis = null;
		try {
			fis = openFileInput(fileName);
			mp.setAudioStreamType(playOption);
			mp.setDataSource(fis.getFD());
			mp.setOnCompletionListener(new NetPlayCompletionListener(this, files, index, repeatCount, playOption));
			mp.setOnErrorListener(new NetPlayErrorListener(this));
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			// A file that cannot be played is skipped.
			Log.d("TextToSpeechServiceNet", fileName + " " + e);
			releasePlayer(mp);
			playFileByName(files, index + 1, repeatCount, playOption);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected synchronized void abortPlayback() {
		if (player != null) {
			releasePlayer(player);
			player = null;
			sendMessage(0);
		}
	}
}
