/*
 * Calls the phone of the AppInfo2 at the given index in the chat item's list, through CallMgr and
 * the adapter's activity; a null entry or phone is skipped.
 */
package com.britezo.view.adapters;

import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.util.CallMgr;
import com.britezo.view.ItemCallback;

final class ItemCallListener implements ItemCallback {
	final ChatAdapter owner;
	private final ChatItem item;
	
	ItemCallListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onItemAction(int index) {

		AppInfo2 info = (AppInfo2) item.listItems.get(index);

		if (info != null && info.phone != null) {
			CallMgr.getInstance().makeCall(owner.activity, info.phone);
		}
	}
}
