/*
 * Chat item for the echoed open-app request. Its save calls removeAfter on this item, then resends
 * the content as a text command to the NLP service URL.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

final class OpenAppChatItem extends ChatItem {
	final OpenAppTask owner;

	OpenAppChatItem(OpenAppTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void save() {
		owner.activity.adapter.removeAfter(this);
		
		owner.activity.sendTextCommand(content, AppConstants.nlpServiceUrl);
	}
}
