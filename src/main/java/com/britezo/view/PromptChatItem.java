package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose onAction does nothing; it only holds the activity.
 */
final class PromptChatItem extends ChatItem {
	final VoiceSearchActivity activity;

	PromptChatItem(final VoiceSearchActivity activity) {
	    super();
	    this.activity = activity;
	}

	@Override
	public final void save() {
	}
}
