package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item tied to VoiceSearchActivity; its click handler does nothing.
 */
final class VoiceSearchChatItem extends ChatItem {
	final VoiceSearchActivity activity;

	VoiceSearchChatItem(VoiceSearchActivity voiceSearchActivity) {
		activity = voiceSearchActivity;
	}

	@Override
	public void onItemClick() {
	}
}
