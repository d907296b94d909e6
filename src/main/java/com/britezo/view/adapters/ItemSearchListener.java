/*
 * When the tapped entry's note passes StringUtils.isValidText and the adapter has a handler,
 * schedules an ItemSearchRunnable on that handler to run one second later; otherwise nothing
 * happens.
 */
package com.britezo.view.adapters;

import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.util.StringUtils;
import com.britezo.view.ItemCallback;

final class ItemSearchListener implements ItemCallback {
	final ChatAdapter owner;
	private final ChatItem item;
	
	ItemSearchListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onItemAction(int index) {

		AppInfo2 info = (AppInfo2) item.listItems.get(index);

		if (info != null && StringUtils.isValidText(info.note)
				&& owner.handler != null) {
			owner.handler.postDelayed(new ItemSearchRunnable(this, info), 1000);
		}
	}
}
