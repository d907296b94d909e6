package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item tied to VoiceSearchActivity; its click handler does nothing.
 */
final class WebPageChatItem extends ChatItem {
	final VoiceSearchActivity activity;

	WebPageChatItem(VoiceSearchActivity voiceSearchActivity) {
		activity = voiceSearchActivity;
	}

	@Override
	public void save() {
	}
}
