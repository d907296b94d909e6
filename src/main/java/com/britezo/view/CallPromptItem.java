/*
 * Chat entry asking whether to call; saving it does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class CallPromptItem extends ChatItem {

	CallPromptItem(PhoneCommandTask owner){
		this.owner = owner;
	}

	@Override
	public final void save() {
	}

	final PhoneCommandTask owner;

}
