/*
 * Receives the result of a lexicon upload for voice search and only logs it: the error text on
 * failure and a success message otherwise. Nothing else changes.
 */
package com.britezo.view;

import android.util.Log;

import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechError;

final class LexiconUpdateListener implements LexiconListener{

	final VoiceSearchActivity activity;
	
	LexiconUpdateListener(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLexiconUpdated(String lexiconId, SpeechError error) {
		if (error != null) {
			Log.d("VoiceSearchActivity", error.toString());
		} else {
			Log.d("VoiceSearchActivity", "上传词表成功");
		}
	}

}
