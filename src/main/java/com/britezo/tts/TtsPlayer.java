package com.britezo.tts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.util.AudioFileUtil;

/**
 * The app's way to speak: a request bundle ("mode", "msg", ...) goes to the speech engine the
 * settings choose, which runs as a service.
 */
public class TtsPlayer {

	private static boolean playing = false;
	/** Whether the main screen should listen again once the reply has been spoken. */
	static boolean needTalk = false;

	private final Context context;

	public TtsPlayer(Context context) {
		this.context = context;
	}

	/**
	 * Speaks the request, or stops speaking when its mode is MODE_CANCEL.
	 */
	public final void speak(Bundle bundle) {
		String mode = bundle.getString("mode");
		if (TtsConstants.MODE_CANCEL.equals(mode)) {
			stop();
			return;
		}
		Class<? extends TextToSpeechService> engine = getEngine(context, bundle);
		Log.d("TtsPlayer", "mode " + mode + " -> " + engine.getSimpleName());
		needTalk = bundle.getBoolean("need_talk", false);
		playing = true;
		Intent intent = new Intent(context, engine);
		intent.putExtra("bundle_key", bundle);
		context.startService(intent);
	}

	/**
	 * Speaks text once.
	 */
	public static void speak(Context context, String text) {
		Bundle bundle = new Bundle();
		bundle.putString("mode", TtsConstants.MODE_SPEAK);
		bundle.putString("msg", text);
		new TtsPlayer(context).speak(bundle);
	}

	/**
	 * The engine for a request. The engine setting picks the Samsung or system engine (both the
	 * phone's own), iFlytek or Shanda. The default, the app's own voices, follows the speech mode:
	 * online iFlytek or offline SinoVoice; a call prompt whose contact name is cached is played
	 * from the server's recordings instead.
	 */
	static Class<? extends TextToSpeechService> getEngine(Context context, Bundle bundle) {
		switch (TtsUtils.getEngineIndex(context)) {
		case 1:
		case 2:
			return TextToSpeechServiceLocal.class;
		case 3:
			return TextToSpeechServiceIFly.class;
		case 4:
			return TextToSpeechServiceSnda.class;
		}
		String mode = bundle.getString("mode");
		if ((TtsConstants.modeCallDirect.equals(mode) || TtsConstants.modeCallConfirm.equals(mode))
				&& AudioFileUtil.isAudioCached(bundle.getString("callName"))) {
			return TextToSpeechServiceNet.class;
		}
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getInt(TtsConstants.ttsModeKey, 0) == 1) {
			return TextToSpeechServiceSincevoice.class;
		}
		return TextToSpeechServiceIFly.class;
	}

	/**
	 * Stops whatever is being spoken. A stopped reply does not make the main screen listen again.
	 */
	public static void stop() {
		playing = false;
		needTalk = false;
		CloudSpeechProxy.stopSpeaking();
		TextToSpeechService engine = TextToSpeechService.running;
		if (engine != null) {
			engine.abortPlayback();
		}
		VoiceApplication app = VoiceApplication.getInstance();
		if (app != null && TtsUtils.getEngineIndex(app) == 4) {
			TtsServiceProxy.getInstance(app).handlePause();
		}
	}

	/**
	 * Stops speaking and ends the engine service, so the next request starts the engine the
	 * settings then choose.
	 */
	public static void release() {
		stop();
		TextToSpeechService engine = TextToSpeechService.running;
		if (engine != null) {
			engine.stopSelf();
		}
	}

	public static void setNeedTalk(boolean talk) {
		needTalk = talk;
	}

	public static void setPlaying(boolean isPlaying) {
		playing = isPlaying;
	}

	public static boolean isPlaying() {
		return playing;
	}
}
