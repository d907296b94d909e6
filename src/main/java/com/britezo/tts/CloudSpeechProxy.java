/*
 * Drives a cloud speech synthesizer that speaks one text a set number of times, then reports the
 * end by broadcast and listener message. speakSilently stores the text, repeat target and mode in
 * fields, resets speakCount to 1, sets voice, speed, pitch, volume and stream parameters, and
 * starts synthesis with this object as listener. Each onCompleted either counts up and has
 * SpeakDelayThread restart the same text after a pause, or, once speakCount reaches times,
 * broadcasts the need_talk and need_speak flags, clears TtsPlayer's playing flag and in message
 * mode posts the end message. The synthesizer, listener, mode and counter are static, so every
 * instance shares them.
 */
package com.britezo.tts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;

public class CloudSpeechProxy implements SynthesizerListener {
	private static CloudSpeechProxy instance = null;
	private SharedPreferences prefs = null;
	static String TAG = "IFlyTtsSpeechProxy";
	String speakContent;
	private int times = 0;
	/**
	 * Set before a message-mode start and cleared by onSpeakBegin, so the begin message is posted
	 * once per speakSilently call, not again on each repeat.
	 */
	private boolean pendingStart = false;
	private boolean needTalk = false;
	private boolean needSpeak = false;
	private int speakOption;
	private static String currentMode = "";
	private static int speakCount = 1;
	private Context context;
	private String engineType = "cloud";
	private InitListener initListener = new CloudInitListener(this);

	/**
	 * Static and replaced by every constructor call; SpeakDelayThread reads it directly to restart
	 * speech.
	 */
	static SpeechSynthesizer synthesizer;

	public CloudSpeechProxy(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(AppConstants.PREFS_NAME,
				Context.MODE_PRIVATE);
		synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
	}

	// 对外公开的方法
	public static CloudSpeechProxy getInstance(Context context) {
		// Only the first call's context is kept; later calls return the same object whatever
		// context they pass.
		if (instance == null) {
			synchronized (CloudSpeechProxy.class) {
				if (instance == null) {
					instance = new CloudSpeechProxy(context);
				}
			}
		}
		return instance;
	}

	public static void stopSpeaking() {
		if (synthesizer != null) {
			synthesizer.stopSpeaking();
			// Pushes speakCount up to times so the completion that follows the stop takes the end
			// branch.
			if (instance != null) {
				speakCount = Math.max(speakCount, instance.times);
			}
		}
	}

	private static TtsMessageListener listener;

	public static void setListener(
			TtsMessageListener messageListener) {
		listener = messageListener;
	}

	private static void notifyListener(String text) {
		if (null != listener) {
			listener.onMessage(text);
		}
	}

	/**
	 * Keep-speaking and message modes are left running; any other mode is stopped through
	 * stopSpeaking.
	 */
	public static void stopSpeakingIfActive() {
		if (synthesizer != null && !TtsConstants.MODE_KEEP_SPEAKING.equals(currentMode)
				&& !TtsConstants.MODE_MESSAGE.equals(currentMode)) {
			stopSpeaking();
		}
	}

	protected final void speakSilently(String speakContent, int times,
			int option, String mode) {
		Log.i(TAG, "synthetizeInSilence :" + "   times : " + times);
		if (prefs == null) {
			prefs = context.getSharedPreferences(AppConstants.PREFS_NAME,
					Context.MODE_PRIVATE);
		}
		this.speakContent = speakContent;
		// Counts the playback about to start. With times 3: speakCount 1 < 3 becomes 2 and speech
		// restarts, 2 < 3 becomes 3 and restarts again, then 3 is not below 3 so the end branch
		// runs after three playbacks in all.
		speakCount = 1;
		this.times = times;
		speakOption = option;
		currentMode = mode;
		// The stored voice index picks an entry of AppConstants.weatherCodes, which is passed as
		// the voice name; the default is entry 0.
		int index = prefs.getInt(AppConstants.voiceIflyPersonKey, 0);
		String voicePerson = AppConstants.weatherCodes[index];
		int rate = CommonUtil.getClampedLevel(0);
		synthesizer.setParameter(SpeechConstant.PARAMS, null);
		if (engineType.equals(SpeechConstant.TYPE_CLOUD)) {
			// 设置使用云端引擎
			synthesizer.setParameter(SpeechConstant.ENGINE_TYPE,
					SpeechConstant.TYPE_CLOUD);
			// 设置发音人
			synthesizer.setParameter(SpeechConstant.VOICE_NAME, voicePerson);
		} else {
			// 设置使用本地引擎
			synthesizer.setParameter(SpeechConstant.ENGINE_TYPE,
					SpeechConstant.TYPE_LOCAL);
			// 设置发音人
			synthesizer.setParameter(SpeechConstant.VOICE_NAME, voicePerson);
		}
		// 设置合成语速
		synthesizer.setParameter(SpeechConstant.SPEED, rate + "");
		// 设置合成音调
		synthesizer.setParameter(SpeechConstant.PITCH, 50 + "");
		// 设置合成音量
		synthesizer.setParameter(SpeechConstant.VOLUME, 68 + "");
		// 设置播放器音频流类型
		synthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");
		if (TtsConstants.MODE_MESSAGE.equals(CloudSpeechProxy.currentMode)) {
			pendingStart = true;
		}
		synthesizer.startSpeaking(speakContent, this);
	}

	public final void setNeedTalk(boolean needTalk) {
		this.needTalk = needTalk;
	}

	// 缓冲进度回调
	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String info) {

	}

	// 完成回调
	// error 为空表明成功，否则为错误信息
	@Override
	public void onCompleted(SpeechError error) {
		if (null != error) {
			Log.i(TAG, "m_SpeakCount : " + speakCount + ",times : " + times
					+ ",m_SpeakContent = " + speakContent + ",SpeechError"
					+ error.toString());

		} else {
			Log.i(TAG, "m_SpeakCount : " + speakCount + " times : " + times
					+ "m_SpeakContent = " + speakContent + "SpeechError");
		}
		// The counter is compared to the target before the next playback is scheduled, so the end
		// branch runs only once speakCount has reached times.
		if (speakCount < times) {
			speakCount += 1;
			if (times >= 4) {
				times = times+1;
			}
			new SpeakDelayThread(this).start();
		} else if (times <= speakCount) {
			Log.i(TAG, "m_SpeakCount-onend : " + speakCount + " times : "
					+ times);
			// The broadcast carries needTalk and needSpeak as they stand when the last playback
			// completes.
			if (null != context) {
				Intent intent = new Intent(AppConstants.automaticChatReceiveKey);
				intent.putExtra("need_talk", needTalk);
				intent.putExtra("need_speak", needSpeak);
				context.sendBroadcast(intent);
			}
			TtsPlayer.setPlaying(false);
			if (TtsConstants.MODE_MESSAGE.equals(currentMode)) {
				notifyListener(context
								.getString(R.string.end_sending_msg));
			}
		}
	}

	// 事件回调
	@Override
	public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

	}

	// 开始播放
	@Override
	public void onSpeakBegin() {
		// Posts the begin message only on the first start after speakSilently in message mode.
		if (TtsConstants.MODE_MESSAGE.equals(currentMode) && pendingStart) {
			notifyListener(context.getString(R.string.beginning_send_msg));
			pendingStart = false;
		}
	}

	// 暂停回调
	@Override
	public void onSpeakPaused() {

	}

	// 合成进度回调
	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {

	}

	// 恢复回调
	@Override
	public void onSpeakResumed() {

	}
}
