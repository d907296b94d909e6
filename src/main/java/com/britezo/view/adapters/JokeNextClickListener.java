package com.britezo.view.adapters;

import android.os.Message;
import android.view.View;

import com.britezo.app.ChatItem;

/**
 * The speak icon of the joke row: asks the activity's handler (code 127, arg1 0) to read the
 * joke on the current page, or to stop when it is already reading.
 */
final class JokeNextClickListener implements View.OnClickListener {
	final ChatAdapter owner;
	private final ChatItem item;

	JokeNextClickListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (owner.handler != null) {
			Message message = new Message();
			message.what = 127;
			message.arg1 = 0;
			message.obj = item;
			owner.handler.sendMessage(message);
		}
	}
}
