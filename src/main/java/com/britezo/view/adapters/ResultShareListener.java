/*
 * Sends message 137 with the whole ChatItem as obj to the ChatAdapter's handler when one is set;
 * without a handler the click is ignored.
 */
package com.britezo.view.adapters;

import android.os.Message;
import android.view.View;

import com.britezo.app.ChatItem;

final class ResultShareListener implements View.OnClickListener {
	final ChatAdapter owner;
	private final ChatItem item;
	
	ResultShareListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {

		if (owner.handler != null) {

			Message message = new Message();
			message.what = 137;
			message.obj = item;
			owner.handler.sendMessage(message);
		}
	}
}
