package com.britezo.offline;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers grammar-load results on the Looper of the thread that created it. That thread must have
 * a Looper.
 */
final class RecognizerHandler2 extends Handler {

	/** The recognizer. */
	final OfflineRecognizer recognizer;

	/**
	 * Instantiates a new recognizer handler2.
	 * 
	 * @param recognizer2
	 *                the recognizer
	 */
	RecognizerHandler2(OfflineRecognizer recognizer2) {
		super();
		recognizer = recognizer2;
	}

	/**
	 * 语法加载结果：0 成功，1 失败
	 * 
	 * @param msg[IN]
	 */
	@Override
	public final void handleMessage(Message msg) {
		// what 0 reports success and 1 reports failure. Any other value is ignored.
		switch (msg.what) {
		case 0:
			recognizer.engineReady = true;
			recognizer.callback.onReadyForSpeech();
			break;
		case 1:
			recognizer.engineReady = false;
			recognizer.callback.onError("AUTH_FALI_INIT_UNKNOW_ERROR");
			break;
		}
		super.handleMessage(msg);
	}
}
