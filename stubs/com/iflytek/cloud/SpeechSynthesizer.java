// Stand-in for the iFlytek speech SDK's SpeechSynthesizer: it makes no sound. Each text it is asked
// to speak is recorded (spokenTexts) and its listener hears begin and completion on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
	private static SpeechSynthesizer synthesizer = null;
	private static final List<String> spoken = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> params = new HashMap<String, String>();

	private SpeechSynthesizer() {
	}

	/**
	 * One synthesizer serves the whole process. The init listener, if any, is told SUCCESS.
	 */
	public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
		if (synthesizer == null) {
			synthesizer = new SpeechSynthesizer();
		}
		if (listener != null) {
			synthesizer.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return synthesizer;
	}

	/**
	 * PARAMS with a null value clears every parameter set before.
	 */
	public boolean setParameter(String key, String value) {
		synchronized (params) {
			if (SpeechConstant.PARAMS.equals(key) && value == null) {
				params.clear();
			} else {
				params.put(key, value);
			}
		}
		return true;
	}

	public int startSpeaking(final String text, final SynthesizerListener listener) {
		synchronized (spoken) {
			spoken.add(text);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSpeakBegin();
				listener.onCompleted(null);
			}
		});
		return ErrorCode.SUCCESS;
	}

	/**
	 * Speech ends as soon as it begins, so nothing is left to cut short. A completion already
	 * posted still arrives.
	 */
	public void stopSpeaking() {
	}

	/**
	 * Every text asked to be spoken so far, oldest first.
	 */
	public static List<String> spokenTexts() {
		synchronized (spoken) {
			return new ArrayList<String>(spoken);
		}
	}
}
