/*
 * Sends message 101 carrying the tapped AppInfo2 as obj to the ChatAdapter's handler. It sends
 * only when the entry, its phone and the handler are all non-null; otherwise the tap is dropped.
 */
package com.britezo.view.adapters;

import android.os.Message;

import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.view.ItemCallback;

final class ItemEditListener implements ItemCallback {
	final ChatAdapter owner;
	private final ChatItem item;
	
	ItemEditListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onItemAction(int index) {

		AppInfo2 info = (AppInfo2) item.listItems.get(index);

		if (info != null && info.phone != null && owner.handler != null) {

			Message msg = new Message();
			msg.what = 101;
			msg.obj = info;

			owner.handler.sendMessage(msg);
		}
	}
}
