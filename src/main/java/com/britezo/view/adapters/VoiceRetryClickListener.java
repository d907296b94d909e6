/*
 * Sends message 129, with no arguments, to the ChatAdapter's handler, so the handler must be set
 * before the click.
 */
package com.britezo.view.adapters;

import android.os.Message;
import android.view.View;

final class VoiceRetryClickListener implements View.OnClickListener {
	final ChatAdapter owner;
	VoiceRetryClickListener(ChatAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		Message message = new Message();
		message.what = 129;
		owner.handler.sendMessage(message);
	}
}
