package com.britezo.view;

import android.view.View;

import com.britezo.tts.TtsPlayer;

/**
 * "试听": speaks the announcement the current texts and check boxes give.
 */
final class FormatListenListener implements View.OnClickListener {

	final CustomCreateFormat activity;

	FormatListenListener(CustomCreateFormat activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String text = activity.buildFormatText(activity.formatConfig.type);
		if (text.length() > 0) {
			TtsPlayer.speak(activity, text);
		}
	}
}
