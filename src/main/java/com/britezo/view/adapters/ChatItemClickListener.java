package com.britezo.view.adapters;

import android.os.Message;
import android.view.View;

import com.britezo.app.ChatItem;

/**
 * The speak icon of a reply row: asks the activity's handler (code 122) to read the row's text
 * aloud, or to stop when it is already reading.
 */
final class ChatItemClickListener implements View.OnClickListener {
	final ChatAdapter owner;
	private final ChatItem item;

	ChatItemClickListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Nothing is sent without a handler.
		if (owner.handler != null) {
			Message message = new Message();
			message.what = 122;
			message.obj = item;
			owner.handler.sendMessage(message);
		}
	}
}
