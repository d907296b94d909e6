/*
 * Callback that passes each recognized text value to SetTextRunnable2 through the activity's
 * handler.
 */
package com.britezo.view;

final class RecognizeCallback implements StringCallback {
    final VoiceSearchActivity activity;

    RecognizeCallback(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    @Override
    public final void onValue(String value) {
        activity.mHandler.post(new SetTextRunnable2(this, value));
	}
}
