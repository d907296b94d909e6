/*
 * ChatItem subclass that keeps its VoiceSearchActivity; save() does nothing, so nothing is
 * persisted.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class SuggestChatItem extends ChatItem {
	final VoiceSearchActivity activity;

	SuggestChatItem(VoiceSearchActivity voiceSearchActivity) {
		activity = voiceSearchActivity;
	}

	@Override
	public void save() {
	}
}
