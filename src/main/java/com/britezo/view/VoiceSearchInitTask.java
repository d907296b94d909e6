/*
 * Chat item tied to the voice search activity; its save does nothing, so nothing is persisted.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class VoiceSearchInitTask extends ChatItem {

	final VoiceSearchActivity activity;
	
	VoiceSearchInitTask(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void save() {
	}
	
}
