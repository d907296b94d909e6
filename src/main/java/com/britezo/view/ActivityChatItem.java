/*
 * Chat entry tied to the search activity whose save hook does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class ActivityChatItem extends ChatItem {
	final VoiceSearchActivity activity;

	ActivityChatItem(VoiceSearchActivity act) {
		activity = act;
	}

	@Override
	public final void save() {
		// no-op
	}
}
