/*
 * Chat entry created by the share callback when authorization fails; its save does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class WeiboCallbackChatItem extends ChatItem {
	final WeiboSendCallback owner;

	WeiboCallbackChatItem(WeiboSendCallback cb) {
		owner = cb;
	}

	@Override
	public final void save() {
		// no-op
	}
}
