/*
 * Speech service that turns each start intent into a call to TtsServiceProxy. onStart gets the
 * proxy and runs handleIntent on a new thread; handleIntent checks the intent, clears the
 * inherited text fields, reads the bundle and builds speakContent by speakMode. Non-empty text is
 * spoken with the mode from SpeakModeResolver; every path that speaks nothing, including local
 * mode, rejected input and exceptions, calls sendMessage(0). onDestroy sends a broadcast whose
 * action and type extra come from fields a and i of class d.
 */
package com.britezo.tts;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

public class TextToSpeechServiceSnda extends TextToSpeechService implements
		TextToSpeech.OnInitListener {

	private TtsServiceProxy engine = null;

	public TextToSpeechServiceSnda() {
	}

	@Override
	protected final void sendMessage(int msgwhatFlag) {
		super.sendMessage(msgwhatFlag);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("TextToSpeechServiceSnda",
				"--------TextToSpeechServiceSnda--onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Intent intent = new Intent(com.snda.tts.service.d.a);
		intent.putExtra("type", com.snda.tts.service.d.i);
		sendBroadcast(intent);
	}

	@Override
	public void onInit(int arg0) {
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (engine == null) {
			engine = TtsServiceProxy.getInstance(this);
		}
		// A new thread is started for every start intent; handleIntent is synchronized, so the
		// requests take turns with the shared fields.
		new Thread(new SndaSpeakTask(this, intent)).start();
	}
	
	/**
	 * Returns without any action when checkIntent rejects the intent.
	 */
	protected final synchronized void handleIntent(Intent intent) {
		boolean flag = super.checkIntent(intent);
		Log.d("TextToSpeechServiceSnda",
				"getFlag is " + flag+"  isLocalMode "+isLocalMode);
		if(flag){
			if(isLocalMode) {//本地模式下不播放
				super.sendMessage(0);
				return;
			}
			// A missing bundle makes getString throw, so the catch block logs it and sends message
			// 0.
			try {
				Bundle bundle = intent.getBundleExtra("bundle_key");
				// Fields left by an earlier request are cleared first, so a mode that sets nothing
				// ends with empty text.
				titleText = "";
				savedContent = "";
				extraText = "";
				speakContent = "";
				Log.i("TextToSpeechServiceSnda", " mode  :" + speakMode);
				String sMsgId = bundle.getString("msgId");
				String sMsg = bundle.getString("msg");
				String content = bundle.getString("content");
				String sCallName = bundle.getString("callName");
				// need_talk defaults to false when the bundle lacks it.
				engine.setNeedTalk(bundle.getBoolean("need_talk", false));
				if (TtsConstants.MODE_MESSAGE.equals(speakMode)) {
					// A message is spoken only when both msgId and msg are non-empty.
					if (!StringUtils.isNotEmpty(sMsgId)
							|| !StringUtils.isNotEmpty(sMsg)) {
						super.sendMessage(0);
						return;
					} else {
						String sUser = getString(R.string.voice_prompt_user_voice);
						String getsMsg = getString(R.string.android_voice_prompt_to);
						loadPromptSettings(1);
						// With custom prompts nothing is spoken unless promptSender or promptMessage is set.
						// Without them, only promptAll speaks.
						if (customPrompt) {
							// For example, promptSender true and promptMessage false gives the
							// user prompt, the "to" prompt and msgId, without the message text.
							if (promptSender || promptMessage) {
								if (promptSender && promptMessage) {
									speakContent = sUser
											+ getsMsg
											+ sMsgId
											+ sMsg;
								} else if (promptSender) {
									speakContent = sUser
											+ getsMsg
											+ sMsgId;
								} else if (promptMessage) {
									speakContent = sUser + sMsg;
								}
							}
						} else {
							if (promptAll) {
								speakContent = sUser
										+ getsMsg
										+ sMsgId
										+ sMsg;
							}
						}
					}
				} else if (TtsConstants.MODE_LIST.equals(speakMode)) {
					// Only contentList is set here; speakContent stays empty, so this path ends in
					// sendMessage(0) below.
					this.contentList = bundle.getStringArrayList("content");
				} else if (TtsConstants.MODE_IGNORED.equals(speakMode)) {
					super.sendMessage(0);
					return;
				} else if (TtsConstants.MODE_CONTENT.equals(speakMode)) {
					speakContent = content;
					if (!StringUtils.isNotEmpty(speakContent)) {
						super.sendMessage(0);
						return;
					}
				}else if(TtsConstants.MODE_CONTENT_SAVED.equals(speakMode)){
					savedContent = content;
					speakContent = savedContent;
					if (!StringUtils.isNotEmpty(speakContent)) {
						super.sendMessage(0);
						return;
					}
				} else if (TtsConstants.MODE_KEEP_SPEAKING
						.equals(speakMode)) {

				}
				Log.d("TextToSpeechServiceSnda",
						"the speakContent is " + speakContent);
				// resolvedMode is set before the empty-text check, so it is updated even when
				// nothing is spoken.
				resolvedMode = SpeakModeResolver.resolve(speakMode);
				if (StringUtils.isNotEmpty(speakContent)) {
					// Fetches the proxy again if onStart has not set it yet.
					if (engine == null) {
						engine = TtsServiceProxy.getInstance(this);
					}
					if (StringUtils.isNotEmpty(speakContent)) {
						engine.speak(speakContent, resolvedMode, this);
					}
				}else{
					super.sendMessage(0);
				}
			} catch (Exception e) {
				Log.d("TextToSpeechServiceSnda", e.getMessage() + "");
				AnalyticsFactory
						.getAnalytics()
						.trackPage(VoiceApplication.getInstance(),
								"TextToSpeechServiceSnda",
								CommonUtil.stackTraceToString(e));
				super.sendMessage(0);
			}
		}
	}
}
