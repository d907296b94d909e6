/*
 * Chat entry for a talk reply; its save calls adapter.removeAfter with itself, then sends its
 * content as a text command to nlpServiceUrl.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

final class TalkResponseChatItem extends ChatItem {
	final AddMusicReplyRunnable owner;

	TalkResponseChatItem(AddMusicReplyRunnable task) {
		owner = task;
	}

	@Override
	public final void save() {
		owner.parent.activity.adapter.removeAfter(this);
		owner.parent.activity.sendTextCommand(content, AppConstants.nlpServiceUrl);
	}
}
