package com.britezo.tts;

import android.content.Intent;
import android.util.Log;

import com.britezo.util.StringUtils;

/**
 * Speaks each request with the online iFlytek voices through CloudSpeechProxy, which repeats it,
 * broadcasts the end and clears the playing flag itself.
 */
public class TextToSpeechServiceIFly extends TextToSpeechService {

	public TextToSpeechServiceIFly() {
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (!checkIntent(intent)) {
			sendMessage(0);
			return;
		}
		String text = buildSpeakContent();
		Log.d("TextToSpeechServiceIFly", "mode " + speakMode + " text " + text);
		if (isLocalMode || !StringUtils.isNotEmpty(text)) {
			sendMessage(0);
			return;
		}
		// A new reply cuts the old one short; a call announcement or a message keeps going.
		CloudSpeechProxy.stopSpeakingIfActive();
		CloudSpeechProxy proxy = CloudSpeechProxy.getInstance(getApplicationContext());
		proxy.setNeedTalk(TtsPlayer.needTalk);
		proxy.speakSilently(text, resolvedMode, 0, speakMode);
		TtsPlayer.setNeedTalk(false);
		// The proxy outlives this service and reports the end on its own.
		stopSelf(startId);
	}

	@Override
	protected void abortPlayback() {
		CloudSpeechProxy.stopSpeaking();
	}
}
