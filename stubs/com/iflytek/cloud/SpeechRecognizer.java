// Stand-in for the iFlytek speech SDK's SpeechRecognizer (online dictation). It has no microphone:
// it "hears" the texts a run hands in through hear(String). While it listens, each heard text is
// reported on the main thread as begin of speech, end of speech and one final result in the SDK's
// dictation JSON shape ({"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"<text>"}]}]}).
// Lexicon uploads are accepted and reported as done.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	private static SpeechRecognizer recognizer = null;
	/** Texts heard but not yet reported, oldest first. */
	private static final ArrayDeque<String> heard = new ArrayDeque<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> params = new HashMap<String, String>();
	private RecognizerListener listener = null;
	private boolean listening = false;
	/** True once the listener has been told that listening began. */
	private boolean begun = false;
	/** Counts listening sessions, so a late begin of an older session is dropped. */
	private int session = 0;

	private SpeechRecognizer() {
	}

	/**
	 * One recognizer serves the whole process. The init listener, if any, is told SUCCESS.
	 */
	public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		if (recognizer == null) {
			recognizer = new SpeechRecognizer();
		}
		if (listener != null) {
			recognizer.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return recognizer;
	}

	/**
	 * Null until createRecognizer has been called or after destroy.
	 */
	public static synchronized SpeechRecognizer getRecognizer() {
		return recognizer;
	}

	/**
	 * The recognizer hears text, as if the user had said it. It is reported at once if the
	 * recognizer is listening, else when listening next starts.
	 */
	public static void hear(String text) {
		synchronized (heard) {
			heard.add(text);
		}
		final SpeechRecognizer current = getRecognizer();
		if (current != null) {
			current.handler.post(new Runnable() {
				@Override
				public void run() {
					current.reportHeard();
				}
			});
		}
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

	public int updateLexicon(final String lexiconName, String lexiconContent, final LexiconListener listener) {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onLexiconUpdated(lexiconName, null);
				}
			});
		}
		return ErrorCode.SUCCESS;
	}

	public int startListening(RecognizerListener l) {
		final int id;
		synchronized (this) {
			listener = l;
			listening = true;
			begun = false;
			id = ++session;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				RecognizerListener current;
				synchronized (SpeechRecognizer.this) {
					if (id != session || !listening) {
						return;
					}
					begun = true;
					current = listener;
				}
				current.onBeginOfSpeech();
				reportHeard();
			}
		});
		return ErrorCode.SUCCESS;
	}

	/**
	 * Ends listening. If nothing was heard, the listener is told so with MSP_ERROR_NO_DATA.
	 */
	public void stopListening() {
		final RecognizerListener current;
		synchronized (this) {
			current = listening ? listener : null;
			listening = false;
		}
		if (current != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					current.onEndOfSpeech();
					current.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦."));
				}
			});
		}
	}

	/**
	 * Ends listening without telling the listener anything.
	 */
	public void cancel() {
		synchronized (this) {
			listening = false;
		}
	}

	public synchronized boolean isListening() {
		return listening;
	}

	public boolean destroy() {
		cancel();
		synchronized (SpeechRecognizer.class) {
			if (recognizer == this) {
				recognizer = null;
			}
		}
		return true;
	}

	/**
	 * Runs on the main thread. While listening, the oldest heard text ends the session as its
	 * result.
	 */
	private void reportHeard() {
		RecognizerListener current;
		String text;
		synchronized (this) {
			if (!listening || !begun) {
				return;
			}
			synchronized (heard) {
				text = heard.poll();
			}
			if (text == null) {
				return;
			}
			current = listener;
			listening = false;
		}
		current.onEndOfSpeech();
		current.onResult(new RecognizerResult(toResultJson(text)), true);
	}

	private static String toResultJson(String text) {
		try {
			JSONObject word = new JSONObject();
			word.put("sc", 0);
			word.put("w", text);
			JSONObject ws = new JSONObject();
			ws.put("bg", 0);
			ws.put("cw", new JSONArray().put(word));
			JSONObject result = new JSONObject();
			result.put("sn", 1);
			result.put("ls", true);
			result.put("bg", 0);
			result.put("ed", 0);
			result.put("ws", new JSONArray().put(ws));
			return result.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
