/*
 * Sends message 106 with the tapped index in arg1 to the ChatAdapter's handler. The entry is
 * fetched only to check that it is non-null, and nothing is sent without a handler.
 */
package com.britezo.view.adapters;

import android.os.Message;

import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.view.ItemCallback;

final class ItemSelectListener implements ItemCallback {
	final ChatAdapter owner;
	private final ChatItem item;
	
	ItemSelectListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onItemAction(int index) {

		AppInfo2 info = (AppInfo2) item.listItems.get(index);

		if (info != null && owner.handler != null) {

			Message message = new Message();
			message.what = 106;
			message.arg1 = index;
			owner.handler.sendMessage(message);
		}
	}
}
