/*
 * Forwards each text-to-speech status message to the SMS dialog by posting a SetTextRunnable to
 * its UI handler, which updates the text view there.
 */
package com.britezo.view;

import com.britezo.tts.TtsMessageListener;

final class TtsSpeakListener implements TtsMessageListener {

	final SmsDialogActivity activity;
	
	TtsSpeakListener(SmsDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMessage(String message) {
		activity.uiHandler.post(new SetTextRunnable(this, message));
	}
	
}
