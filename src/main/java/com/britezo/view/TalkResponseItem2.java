/*
 * Chat entry showing recognized text; saving it trims later entries and resends the text to the
 * language service.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

final class TalkResponseItem2 extends ChatItem {

	TalkResponseItem2(TalkTask owner){
		this.owner = owner;
	}

	@Override
	public final void save() {
		owner.activity.adapter.removeAfter(this);
		owner.activity.sendTextCommand(content , AppConstants.nlpServiceUrl);
	}

	final TalkTask owner;

}
