package com.britezo.view;

import android.os.Message;
import android.view.View;

/**
 * Teach button under an answer: sends the row (message 115) to the chat handler, which asks for
 * a login first and then opens the teaching panel with the row's question.
 */
final class ExtendLayoutActionClickListener implements View.OnClickListener {

	final ExtendLayout layout;

	ExtendLayoutActionClickListener(ExtendLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		if (layout.handler != null && layout.callback != null) {
			Message message = layout.handler.obtainMessage(115, layout.callback);
			layout.handler.sendMessage(message);
		}
	}
}
