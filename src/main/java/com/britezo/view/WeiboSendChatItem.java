/*
 * Waiting-notice chat entry added by SinaWeiboSendTask; its save hook does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class WeiboSendChatItem extends ChatItem {
	final SinaWeiboSendTask owner;

	WeiboSendChatItem(SinaWeiboSendTask task) {
		owner = task;
	}

	@Override
	public final void save() {
		// no-op
	}
}
