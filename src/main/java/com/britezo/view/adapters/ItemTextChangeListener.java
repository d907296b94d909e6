/*
 * Writes edited text into the note of the AppInfo2 at the given index. Text that fails
 * StringUtils.isValidText is ignored, so the previous note stays.
 */
package com.britezo.view.adapters;

import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.util.StringUtils;
import com.britezo.view.OnItemTextListener;

final class ItemTextChangeListener implements OnItemTextListener {
	final ChatAdapter owner;
	private final ChatItem item;
	
	ItemTextChangeListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onItemTextChange(int index, String text) {

		if (StringUtils.isValidText(text)) {
			((AppInfo2) item.listItems.get(index)).note = text;
		}
	}
}
