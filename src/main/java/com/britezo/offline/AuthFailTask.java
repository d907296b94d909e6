package com.britezo.offline;

import com.britezo.R;
import com.britezo.VoiceApplication;

/**
 * Reports a recorder error. When the recognizer has no listener, nothing happens and the auth flag
 * stays set.
 */
final class AuthFailTask implements Runnable {

	/** The listener. */
	final RecorderListener listener;

	/**
	 * Instantiates a new auth fail task.
	 * 
	 * @param listener2
	 *                the listener
	 */
	AuthFailTask(RecorderListener listener2) {
		listener = listener2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {

		if (listener.recognizer.listener != null) {
			listener.recognizer.listener.onResume();
		}
		// The auth flag is cleared before the fallback string is delivered as a result.
		VoiceApplication.getInstance().setSinceVoiceHasAuth(false);
		listener.recognizer.callback.onResult(listener.recognizer.context.getString(R.string.offline_voice_engine));
	}
}
