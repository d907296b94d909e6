package com.britezo.offline;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.britezo.StateListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线语音识别: iFlytek cloud dictation. The session's text is collected from its partial results
 * and handed to the callback as one result.
 */
public final class IflyRecognizer implements RecognizerControl, RecognizerListener {

	private static IflyRecognizer instance = null;

	private final SpeechRecognizer recognizer;
	private StateListener listener = null;
	private RecognizerCallback callback = null;
	/** The text recognized so far in this session. */
	private final StringBuilder resultText = new StringBuilder();

	private IflyRecognizer(Context context) {
		recognizer = SpeechRecognizer.createRecognizer(context.getApplicationContext(), null);
	}

	/**
	 * The first caller's context is kept for the singleton's lifetime.
	 */
	public static IflyRecognizer getInstance(Context context) {
		if (instance == null) {
			synchronized (IflyRecognizer.class) {
				if (instance == null) {
					instance = new IflyRecognizer(context);
				}
			}
		}
		return instance;
	}

	/**
	 * The listener shows the session's stage: onPause while speech is heard, onStop while it is
	 * recognized, onResume when the session is over.
	 */
	public final void setListener(StateListener listener2) {
		listener = listener2;
	}

	@Override
	public final void setCallback(RecognizerCallback callback2) {
		callback = callback2;
	}

	@Override
	public final void start() {
		resultText.setLength(0);
		recognizer.setParameter(SpeechConstant.PARAMS, null);
		recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
		int code = recognizer.startListening(this);
		Log.d("IflyRecognizer", "startListening " + code);
		if (code != ErrorCode.SUCCESS) {
			if (listener != null) {
				listener.onResume();
			}
			if (callback != null) {
				callback.onError("startListening " + code);
			}
			return;
		}
		if (callback != null) {
			callback.onReadyForSpeech();
			callback.onRecordStarted();
		}
	}

	/**
	 * Stops listening; what was heard is still recognized.
	 */
	@Override
	public final void stop() {
		recognizer.stopListening();
	}

	@Override
	public final void cancel() {
		recognizer.cancel();
		if (listener != null) {
			listener.onResume();
		}
		if (callback != null) {
			callback.onCancelled();
		}
	}

	@Override
	public final void onVolumeChanged(int volume) {
		if (callback != null) {
			callback.onVolumeChanged(volume);
		}
	}

	@Override
	public final void onBeginOfSpeech() {
		if (listener != null) {
			listener.onPause();
		}
		if (callback != null) {
			callback.onBeginningOfSpeech();
		}
	}

	@Override
	public final void onEndOfSpeech() {
		if (listener != null) {
			listener.onStop();
		}
		if (callback != null) {
			callback.onEndOfSpeech();
		}
	}

	@Override
	public final void onResult(RecognizerResult result, boolean isLast) {
		resultText.append(parseWords(result.getResultString()));
		if (!isLast) {
			if (callback != null) {
				callback.onPartialResult(resultText.toString());
			}
			return;
		}
		String text = resultText.toString();
		Log.d("IflyRecognizer", "result " + text);
		if (listener != null) {
			listener.onResume();
		}
		if (callback != null) {
			callback.onRecordStopped();
			callback.onResult(text.length() > 0 ? text : null);
		}
	}

	@Override
	public final void onError(SpeechError error) {
		Log.d("IflyRecognizer", "onError " + error);
		if (listener != null) {
			listener.onResume();
		}
		if (callback != null) {
			callback.onRecordStopped();
			callback.onError(error.getPlainDescription(true));
		}
	}

	@Override
	public final void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}

	/**
	 * The words of one dictation result: the first candidate of each "ws" entry.
	 */
	private static String parseWords(String json) {
		StringBuilder words = new StringBuilder();
		try {
			JSONArray ws = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < ws.length(); i++) {
				JSONArray cw = ws.getJSONObject(i).getJSONArray("cw");
				words.append(cw.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			Log.d("IflyRecognizer", "bad result " + json);
		}
		return words.toString();
	}
}
