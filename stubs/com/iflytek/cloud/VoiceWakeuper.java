// Stand-in for the iFlytek speech SDK's VoiceWakeuper (wake-up word). It has no microphone: it
// "hears" the words a run hands in through hear(String). While it listens, each heard word is
// reported on the main thread as one result whose string is {"sst":"wakeup","keyword":"<word>"};
// which words count as the wake-up word is the caller's business. With keep_alive "1" it goes on
// listening after a result, else it stops.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class VoiceWakeuper {
	private static VoiceWakeuper wakeuper = null;
	/** Words heard but not yet reported, oldest first. */
	private static final ArrayDeque<String> heard = new ArrayDeque<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> params = new HashMap<String, String>();
	private WakeuperListener listener = null;
	private boolean listening = false;
	/** True once the listener has been told that listening began. */
	private boolean begun = false;
	/** Counts listening sessions, so a late begin of an older session is dropped. */
	private int session = 0;

	private VoiceWakeuper() {
	}

	/**
	 * One wake-upper serves the whole process. The init listener, if any, is told SUCCESS.
	 */
	public static synchronized VoiceWakeuper createWakeuper(Context context, final InitListener listener) {
		if (wakeuper == null) {
			wakeuper = new VoiceWakeuper();
		}
		if (listener != null) {
			wakeuper.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return wakeuper;
	}

	/**
	 * Null until createWakeuper has been called or after destroy.
	 */
	public static synchronized VoiceWakeuper getWakeuper() {
		return wakeuper;
	}

	/**
	 * The wake-upper hears a word, as if the user had said it. It is reported at once if the
	 * wake-upper is listening, else when listening next starts.
	 */
	public static void hear(String word) {
		synchronized (heard) {
			heard.add(word);
		}
		final VoiceWakeuper current = getWakeuper();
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
	 * "params" with a null value clears every parameter set before.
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

	public int startListening(WakeuperListener l) {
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
				WakeuperListener current;
				synchronized (VoiceWakeuper.this) {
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

	public synchronized void stopListening() {
		listening = false;
	}

	public boolean destroy() {
		stopListening();
		synchronized (VoiceWakeuper.class) {
			if (wakeuper == this) {
				wakeuper = null;
			}
		}
		return true;
	}

	/**
	 * Runs on the main thread. Reports heard words while listening lasts.
	 */
	private void reportHeard() {
		while (true) {
			WakeuperListener current;
			String word;
			synchronized (this) {
				if (!listening || !begun) {
					return;
				}
				synchronized (heard) {
					word = heard.poll();
				}
				if (word == null) {
					return;
				}
				current = listener;
				String keepAlive;
				synchronized (params) {
					keepAlive = params.get("keep_alive");
				}
				if (!"1".equals(keepAlive)) {
					listening = false;
				}
			}
			current.onResult(new WakeuperResult(toResultJson(word)));
		}
	}

	private static String toResultJson(String word) {
		try {
			JSONObject result = new JSONObject();
			result.put("sst", "wakeup");
			result.put("keyword", word);
			return result.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
