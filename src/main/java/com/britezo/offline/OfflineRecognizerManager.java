/*
 * A process-wide singleton that forwards start, stop and cancel to the recognizer
 * RecognizerFactory returns for the stored context. It keeps the callback set on it and hands it
 * to that recognizer just before each start. unloadGrammar and cancelRecognizer always address the
 * offline recognizer, whichever one getRecognizer would pick.
 */
package com.britezo.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

/**
 * 语音识别管理类
 */

public final class OfflineRecognizerManager implements RecognizerControl {

	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static OfflineRecognizerManager instance = null;

	/** The lock. */
	private static Object lock = new Object();

	/** The context. */
	private Context context = null;

	/** The preferences. */
	private SharedPreferences preferences = null;

	/** The callback. */
	private RecognizerCallback callback = null;

	/**
	 * Both fields start null on a new instance, so both assignments always run; preferences come
	 * from the app's private preferences file.
	 */
	private OfflineRecognizerManager(Context context2) {
		if (this.context == null) {
			this.context = context2;
		}
		if (preferences == null) {
			preferences = context2.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		}
	}

	/**
	 * Double-checked locking on lock: only the first caller's context is kept, and the context
	 * passed on later calls is ignored.
	 */
	public static OfflineRecognizerManager getInstance(Context context) {

		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new OfflineRecognizerManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Sets the callback.
	 * 
	 * @param callback2
	 *                the new callback
	 */
	@Override
	public final void setCallback(RecognizerCallback callback2) {
		callback = callback2;
	}

	/**
	 * Stops whichever recognizer the factory currently selects for this context.
	 */
	@Override
	public final void stop() {

		RecognizerFactory.getInstance().getRecognizer(context).stop();
	}

	/**
	 * The first time recoType is not 1, it switches to 1 and releases the offline engine. The
	 * offline recognizer is then always started.
	 */
	public final void unloadGrammar() {
		if (VoiceApplication.getInstance().getRecoType() != 1) {
			Log.w("zd_recomana", "unloadGrammar");
			VoiceApplication.getInstance().setRecoType(1);
			RecognizerFactory.getInstance();
			((OfflineRecognizer) RecognizerFactory.getOfflineRecognizer(context)).releaseEngine();
		}
		RecognizerFactory.getInstance();
		RecognizerFactory.getOfflineRecognizer(context).setCallback(callback);
		RecognizerFactory.getInstance();
		RecognizerFactory.getOfflineRecognizer(context).start();
	}

	/**
	 * 开启识别
	 */
	@Override
	public final void start() {

		// The callback is attached before start so that the first events of this session reach the
		// current callback; it is null until setCallback has been called.
		RecognizerFactory.getInstance().getRecognizer(context).setCallback(callback);

		RecognizerFactory.getInstance().getRecognizer(context).start();
	}

	/**
	 * Unlike cancel, this always targets the offline recognizer.
	 */
	public final void cancelRecognizer() {
		RecognizerFactory.getInstance();
		RecognizerFactory.getOfflineRecognizer(context).cancel();
	}

	@Override
	public final void cancel() {
		RecognizerFactory.getInstance().getRecognizer(context).cancel();
	}
}
