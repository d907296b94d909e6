/*
 * Chat item holding the list of candidate apps; its save override does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class OpenAppListChatItem extends ChatItem {
	final OpenAppTask owner;

	OpenAppListChatItem(OpenAppTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void save() {
	}
}
