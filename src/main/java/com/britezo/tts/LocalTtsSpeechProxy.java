/*
 * Wraps one native SynthProxy, held in a static field and made by the single instance's
 * constructor from a library path and an engine config. The static methods stop, speak a list of
 * texts or shut the engine down, and speak queues one text repeatCount times. Each method does
 * nothing while the engine is null and catches any exception, logging it and sending its stack
 * trace to analytics.
 */
package com.britezo.tts;

import android.content.Context;
import android.tts.SynthProxy;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.util.ArrayList;

public class LocalTtsSpeechProxy {
	private static SynthProxy synthProxy = null;
	private static LocalTtsSpeechProxy instance = null;
	private int repeatCount = 1;
	//带参数的构造函数，外部不可以访问
	private LocalTtsSpeechProxy(Context context,String nativeSoLib,String engineConfig){
		// With a null context, or an empty library path or config, no engine is created, so every
		// later call does nothing.
		if(context != null){
			// An existing engine is stopped and shut down before it is replaced.
			if(synthProxy != null){
				synthProxy.stopSync();
				synthProxy.shutdown();
				synthProxy = null;
			}
			if(StringUtils.isNotEmpty(nativeSoLib)&&StringUtils.isNotEmpty(engineConfig)){
				synthProxy = new SynthProxy(nativeSoLib, engineConfig);
				synthProxy.setLanguage("zho", "CHN", "f01");//中华人民共和国 , 普通话
			}else{
				Log.d("LocalTtsSpeechProxy", "nativeSoLib or engineConfig is null.");
			}
		}
	}
	/**
	 * Only the first call's arguments are used; later calls return the same instance even with
	 * other paths.
	 */
	public static LocalTtsSpeechProxy getInstance(Context context,String nativeSoLib,String engineConfig) {
		if (instance == null) {
			synchronized (LocalTtsSpeechProxy.class) {
				if (instance == null) {
					instance = new LocalTtsSpeechProxy(context,nativeSoLib,engineConfig);
				}
			}
		}
		return instance;
	}
	public static void stopSpeaking() {
		try {
			if (synthProxy != null) {
				synthProxy.stop();
			}
		} catch (Exception e) {
			Log.d("LocalTtsSpeechProxy", e.getMessage() + "");
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "LocalTtsSpeechProxy", CommonUtil.stackTraceToString(e));
		}
	}
	public static void speakAll(ArrayList<String> speakTxt) {
		try {
			if (synthProxy != null) {
				if(speakTxt != null && speakTxt.size() > 0){
					int txtSize = speakTxt.size();
					Log.d("LocalTtsSpeechProxy", "speak in...");
					// Each text is handed to the engine in list order; an empty or null list
					// speaks nothing.
					for(int i = 0 ; i<txtSize;i++){
						synthProxy.speak(speakTxt.get(i),2);
					}
				}
			}
		} catch (Exception e) {
			Log.d("LocalTtsSpeechProxy", e.getMessage() + "");
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "LocalTtsSpeechProxy", CommonUtil.stackTraceToString(e));
		}
	}
	public static void shutdown() {
		try {
			if (synthProxy != null) {
				synthProxy.shutdown();
			}
		} catch (Exception e) {
			Log.d("LocalTtsSpeechProxy", e.getMessage() + "");
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "LocalTtsSpeechProxy", CommonUtil.stackTraceToString(e));
		}
	}
	public final void setRepeatCount(int count){
		repeatCount = count;
	}
	public final void speak(String content) {
		try {
			if (synthProxy != null && StringUtils.isNotEmpty(content)) {
				Log.d("LocalTtsSpeechProxy", "speak is in...");
				// repeatCount starts at 1; a value of 0 or below speaks nothing, and empty content
				// is skipped too.
				for(int i=0;i<repeatCount;i++){
					synthProxy.speak(content,2);
				}
			}
		} catch (Exception e) {
			Log.d("LocalTtsSpeechProxy", e.getMessage() + "");
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "LocalTtsSpeechProxy", CommonUtil.stackTraceToString(e));
		}
	}
}
