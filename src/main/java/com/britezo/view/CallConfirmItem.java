/*
 * Call-confirmation chat entry tied to its phone task; saving does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class CallConfirmItem extends ChatItem {

	CallConfirmItem(PhoneCommandTask owner){
		this.owner = owner;
	}

	@Override
	public final void save() {
	}

	final PhoneCommandTask owner;

}
