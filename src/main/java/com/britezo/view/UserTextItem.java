package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item tied to the activity; tapping it does nothing.
 */
final class UserTextItem extends ChatItem {

	UserTextItem(VoiceSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public final void save() {
	}

	final VoiceSearchActivity activity;

}
