package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose onAction does nothing; it only holds the activity.
 */
final class ReplyChatTask extends ChatItem {
	final VoiceSearchActivity activity;

	ReplyChatTask(final VoiceSearchActivity activity) {
	    super();
	    this.activity = activity;
	}

	@Override
	public final void onAction() {
	}
}
