/*
 * Chat entry asking the user to repeat; saving does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class ResayPromptItem extends ChatItem {

	ResayPromptItem(PhoneCommandTask owner){
		this.owner = owner;
	}

	@Override
	public final void save() {
	}

	final PhoneCommandTask owner;

}
