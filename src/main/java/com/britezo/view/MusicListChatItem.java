package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item for the recommendation list; tapping it does nothing.
 */
final class MusicListChatItem extends ChatItem {
	final AddMusicReplyRunnable owner;

	MusicListChatItem(AddMusicReplyRunnable task) {
		owner = task;
	}

	@Override
	public final void save() {
		// no-op
	}
}
