/*
 * Spoken-reply chat entry tied to its talk task; saving does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class LocalVoiceItem extends ChatItem {

	LocalVoiceItem(TalkTask owner){
		this.owner = owner;
	}

	@Override
	public final void save() {
	}

	final TalkTask owner;

}
