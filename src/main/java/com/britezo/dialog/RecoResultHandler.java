package com.britezo.dialog;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.offline.RecognizerCallback;
import com.britezo.util.NetworkUtil;

/**
 * Shows the recognizer's progress in the recognition dialog and passes the events on to the
 * factory's result listener. A result closes the dialog (state 8); the offline engine's licence
 * failure, which arrives as the offline_voice_engine text or an AUTH error, keeps it open with the
 * repair button (state 11). The recognized sentence goes to the language server, and its command
 * is what the listener gets.
 */
final class RecoResultHandler implements RecognizerCallback {

	final RecoDialogFactory dialogFactory;

	RecoResultHandler(RecoDialogFactory param) {
		dialogFactory = param;
	}

	@Override
	public final void onReadyForSpeech() {
		dialogFactory.notifyStateCode(1);
		if (dialogFactory.recoResultListener != null) {
			dialogFactory.recoResultListener.onReadyForSpeech();
		}
	}

	@Override
	public final void onBeginningOfSpeech() {
		if (dialogFactory.recoResultListener != null) {
			dialogFactory.recoResultListener.onBeginningOfSpeech();
		}
	}

	@Override
	public final void onEndOfSpeech() {
		// recognizing
		dialogFactory.notifyStateCode(2);
		if (dialogFactory.recoResultListener != null) {
			dialogFactory.recoResultListener.onEndOfSpeech();
		}
	}

	@Override
	public final void onRecordStarted() {
		dialogFactory.notifyStateCode(1);
		if (dialogFactory.recoResultListener != null) {
			dialogFactory.recoResultListener.onRecordStarted();
		}
	}

	@Override
	public final void onRecordStopped() {
		if (dialogFactory.recoResultListener != null) {
			dialogFactory.recoResultListener.onRecordStopped();
		}
	}

	@Override
	public final void onCancelled() {
		dialogFactory.notifyStateCode(3);
		if (dialogFactory.recoResultListener != null) {
			dialogFactory.recoResultListener.onCancelled();
		}
	}

	@Override
	public final void onReleased() {
		if (dialogFactory.recoResultListener != null) {
			dialogFactory.recoResultListener.onReleased();
		}
	}

	@Override
	public final void onVolumeChanged(int volume) {
		// the dialog shows levels 0 to 10
		dialogFactory.notifyState(5, Integer.valueOf(volume / 10));
		if (dialogFactory.recoResultListener != null) {
			dialogFactory.recoResultListener.onVolumeChanged(volume);
		}
	}

	@Override
	public final void onError(String error) {
		if (error != null && error.startsWith("AUTH")) {
			dialogFactory.notifyState(11, error);
		} else {
			// nothing was heard
			dialogFactory.notifyStateCode(7);
		}
		if (dialogFactory.recoResultListener != null) {
			dialogFactory.recoResultListener.onError(error);
		}
	}

	@Override
	public final void onPartialResult(String partialResults) {
		if (dialogFactory.recoResultListener != null) {
			dialogFactory.recoResultListener.onPartialResult(partialResults);
		}
	}

	@Override
	public final void onResult(String results) {
		if (results == null) {
			dialogFactory.notifyStateCode(7);
			return;
		}
		if (RecoDialogFactory.appContext != null
				&& results.equals(RecoDialogFactory.appContext.getString(R.string.offline_voice_engine))) {
			dialogFactory.notifyState(11, results);
			return;
		}
		dialogFactory.notifyStateCode(8);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		final String sentence = results;
		new Thread() {
			@Override
			public void run() {
				String command = null;
				NetworkUtil networkUtil = new NetworkUtil(AppConstants.nlpServiceUrl);
				try {
					networkUtil.open();
					networkUtil.getOutputStream().write(sentence.getBytes("utf-8"));
					command = networkUtil.sendRequest();
				} catch (Exception e) {
					Log.w("RecoResultHandler", "language server: " + e);
				} finally {
					networkUtil.close();
				}
				final String reply = command;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (reply == null) {
							dialogFactory.notifyStateCode(7);
						} else if (dialogFactory.recoResultListener != null) {
							dialogFactory.recoResultListener.onResult(reply.trim());
						}
					}
				});
			}
		}.start();
	}
}
