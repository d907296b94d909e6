package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

/**
 * Tapping the echoed query sends its content again as a text command.
 */
final class BackCommandItem extends ChatItem {

	BackCommandItem(TalkTask owner){
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		notifyAdapter(owner.activity.adapter);
		owner.activity.sendTextCommand(content , AppConstants.nlpServiceUrl);
	}

	final TalkTask owner;

}
