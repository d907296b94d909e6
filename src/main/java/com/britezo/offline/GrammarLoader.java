/*
 * Loads a JSGF grammar, passed as text rather than a file path, into a fresh grammar id on the
 * recognizer, then builds the recognizer config and reports the outcome by sending a message to
 * the recognizer's handler. The message's what is 0 when the load returns error code 0 and 1 for
 * any other code. An exception anywhere in the sequence skips the message and goes straight to
 * callback.onError instead.
 */
package com.britezo.offline;

import android.os.Message;
import android.util.Log;

import com.sinovoice.hcicloudsdk.api.asr.HciCloudAsr;
import com.sinovoice.hcicloudsdk.common.asr.AsrGrammarId;

final class GrammarLoader implements Runnable {

	/** The recognizer. */
	final OfflineRecognizer recognizer;

	/**
	 * Instantiates a new grammar loader.
	 * 
	 * @param recognizer2
	 *                the recognizer
	 */
	GrammarLoader(OfflineRecognizer recognizer2) {
		recognizer = recognizer2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {

		try {
			recognizer.grammarId = new AsrGrammarId();
			Message msg = new Message();
			int errorCode = HciCloudAsr.hciAsrLoadGrammar("grammarType=jsgf, isFile=no", recognizer.grammarFile, recognizer.grammarId);
			if (errorCode != 0) {
				Log.d("OfflineRecognizer", "load grammar id fail , error id = " + errorCode);
				msg.what = 1;
			} else {
				Log.d("OfflineRecognizer", "load grammar id success");
				msg.what = 0;
			}
			// The config is built whether or not the grammar loaded, so it runs before the message
			// is sent.
			recognizer.buildConfig();
			recognizer.handler.sendMessage(msg);
		} catch (Exception e1) {
			recognizer.callback.onError("AUTH_FALI_INIT_UNKNOW_ERROR");
		}
	}
}
