/*
 * Chat entry echoing unmatched recognized text; saving does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class PinyinMatchItem extends ChatItem {

	PinyinMatchItem(PhoneCommandTask owner){
		this.owner = owner;
	}

	@Override
	public final void save() {
	}

	final PhoneCommandTask owner;

}
