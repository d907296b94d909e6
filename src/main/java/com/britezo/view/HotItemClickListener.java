/*
 * Sends a tapped hot command as a chat item in message 119 to the layout's handler. Without a
 * handler the tap is ignored.
 */
package com.britezo.view;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.britezo.app.ChatItem;

final class HotItemClickListener implements AdapterView.OnItemClickListener {
	final HotInfoLayout layout;

	HotItemClickListener(HotInfoLayout layout) {
		this.layout = layout;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.layout.handler != null) {
			ChatItem item = new HotCommandItem(this);
			Message message = new Message();
			// Each list item is a String, and that text becomes the item's content.
			item.content = ((String) this.layout.listView
					.getItemAtPosition(position));
			message.what = 119;
			message.obj = item;
			this.layout.handler.sendMessage(message);
		}
	}
}
