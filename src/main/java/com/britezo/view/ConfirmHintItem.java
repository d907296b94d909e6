package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item tied to the activity; tapping it does nothing.
 */
final class ConfirmHintItem extends ChatItem {

	ConfirmHintItem(VoiceSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick() {
	}

	final VoiceSearchActivity activity;
}
