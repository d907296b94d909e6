package com.britezo.tts;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base of the speech engines. TtsPlayer starts the engine the settings choose with the request
 * bundle under "bundle_key"; the engine speaks it and ends the request with sendMessage(0).
 */
public abstract class TextToSpeechService extends Service {

	/** The engine that took the latest request, until it is destroyed. TtsPlayer stops it. */
	static TextToSpeechService running = null;
	/** Hears the engines' notices (speaking started, stopped, message sent). */
	static TtsMessageListener messageListener = null;

	/** The request being spoken. */
	protected Bundle request = null;
	protected String speakMode = "";
	/** True during the quiet period: nothing is spoken. */
	protected boolean isLocalMode = false;
	// SMS prompt settings, read by loadPromptSettings
	protected boolean customPrompt = false;
	protected boolean promptSender = false;
	protected boolean promptMessage = false;
	protected boolean promptAll = false;
	protected String titleText = "";
	protected String savedContent = "";
	protected String extraText = "";
	protected String speakContent = "";
	protected ArrayList<String> contentList = null;
	/** How many times the text is spoken (SpeakModeResolver). */
	protected int resolvedMode = 1;
	private int lastStartId = 0;

	/**
	 * The listener hears the notices of every engine, the iFlytek and Shanda ones included.
	 */
	public static void registerListener(TtsMessageListener listener) {
		messageListener = listener;
		CloudSpeechProxy.setListener(listener);
		TtsServiceProxy.speechListener = listener;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = this;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		lastStartId = startId;
		running = this;
	}

	@Override
	public void onDestroy() {
		if (running == this) {
			running = null;
		}
		super.onDestroy();
	}

	/**
	 * Reads the request. False when the intent carries no request bundle.
	 */
	protected boolean checkIntent(Intent intent) {
		if (intent == null) {
			return false;
		}
		Bundle bundle = intent.getBundleExtra("bundle_key");
		if (bundle == null) {
			return false;
		}
		request = bundle;
		speakMode = bundle.getString("mode");
		if (speakMode == null) {
			speakMode = TtsConstants.MODE_SPEAK;
		}
		isLocalMode = CommonUtil.isInQuietPeriod();
		return true;
	}

	/**
	 * 0 ends the current request: the player is no longer playing, and the service stops unless a
	 * newer request has come in.
	 */
	protected void sendMessage(int msgwhatFlag) {
		Log.d("TextToSpeechService", "sendMessage " + msgwhatFlag);
		if (msgwhatFlag == 0) {
			TtsPlayer.setPlaying(false);
			stopSelf(lastStartId);
		}
	}

	/**
	 * Loads which parts of an incoming SMS (type 1) or call (type 0) are spoken. Choosing sender or
	 * text makes the prompt custom; otherwise promptAll reads everything.
	 */
	protected final void loadPromptSettings(int type) {
		SharedPreferences prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		if (type == 1) {
			promptAll = prefs.getInt(AppConstants.voiceSmsOpenKey, 0) == 1;
			promptSender = prefs.getInt(AppConstants.voiceSmsSenderKey, 0) == 1;
			promptMessage = prefs.getInt(AppConstants.voiceSmsContentKey, 0) == 1;
		} else {
			promptAll = prefs.getInt(AppConstants.voiceCallOpenKey, 0) == 1;
			promptSender = false;
			promptMessage = false;
		}
		customPrompt = promptSender || promptMessage;
	}

	/**
	 * Builds speakContent from the request for its mode and sets resolvedMode. Empty when there is
	 * nothing to say.
	 */
	protected final String buildSpeakContent() {
		titleText = "";
		extraText = "";
		speakContent = "";
		String msg = request.getString("msg");
		String callName = request.getString("callName");
		if (TtsConstants.MODE_MESSAGE.equals(speakMode)) {
			String msgId = request.getString("msgId");
			if (StringUtils.isNotEmpty(msgId) && StringUtils.isNotEmpty(msg)) {
				titleText = getString(R.string.voice_prompt_user_voice) + getString(R.string.android_voice_prompt_to) + msgId;
				loadPromptSettings(1);
				if (customPrompt) {
					if (promptSender && promptMessage) {
						speakContent = titleText + msg;
					} else if (promptSender) {
						speakContent = titleText;
					} else if (promptMessage) {
						speakContent = getString(R.string.voice_prompt_user_voice) + msg;
					}
				} else if (promptAll) {
					speakContent = titleText + msg;
				}
			}
		} else if (TtsConstants.MODE_LIST.equals(speakMode)) {
			contentList = request.getStringArrayList("content");
			String[] names = request.getStringArray("callName_array");
			if (contentList == null && names != null) {
				contentList = new ArrayList<String>(Arrays.asList(names));
			}
			if (contentList != null) {
				StringBuilder sb = new StringBuilder();
				for (String item : contentList) {
					if (StringUtils.isNotEmpty(item)) {
						if (sb.length() > 0) {
							sb.append("，");
						}
						sb.append(item);
					}
				}
				speakContent = sb.toString();
			}
		} else if (TtsConstants.MODE_CONTENT.equals(speakMode)) {
			speakContent = request.getString("content");
		} else if (TtsConstants.MODE_CONTENT_SAVED.equals(speakMode)) {
			savedContent = request.getString("content");
			speakContent = savedContent;
		} else if (TtsConstants.modeCallDirect.equals(speakMode)) {
			if (StringUtils.isNotEmpty(callName)) {
				titleText = getString(R.string.calling);
				speakContent = titleText + callName;
			}
		} else if (TtsConstants.modeCallConfirm.equals(speakMode)) {
			if (StringUtils.isNotEmpty(callName)) {
				titleText = getString(R.string.question);
				extraText = getString(R.string.do_call);
				speakContent = titleText + callName + extraText;
			}
		} else if (!TtsConstants.MODE_IGNORED.equals(speakMode)) {
			speakContent = msg;
		}
		if (speakContent == null) {
			speakContent = "";
		}
		resolvedMode = SpeakModeResolver.resolve(speakMode);
		return speakContent;
	}

	/**
	 * Tells the main screen the reply has been spoken, so it can listen again if the reply asked
	 * for it.
	 */
	protected final void sendChatBroadcast() {
		Intent intent = new Intent(AppConstants.automaticChatReceiveKey);
		intent.putExtra("need_talk", TtsPlayer.needTalk);
		intent.putExtra("need_speak", request != null && request.getBoolean("need_speak", false));
		sendBroadcast(intent);
		TtsPlayer.setNeedTalk(false);
	}

	/**
	 * Stops what this engine is speaking. The engines that speak themselves override it.
	 */
	protected void abortPlayback() {
	}

	/**
	 * Stops and frees a finished or failed player.
	 */
	public static void releasePlayer(MediaPlayer mp) {
		if (mp != null) {
			try {
				mp.stop();
			} catch (IllegalStateException e) {
				// never started
			}
			mp.release();
		}
	}
}
