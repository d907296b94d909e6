package com.britezo.view;

import android.os.Message;
import android.view.View;

/**
 * Read-aloud button under an answer: sends the row (message 137) to the chat handler, which
 * speaks its text, or stops when already speaking.
 */
final class ExtendLayoutActionClickListener implements View.OnClickListener {

	final ExtendLayout layout;

	ExtendLayoutActionClickListener(ExtendLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		if (layout.handler != null && layout.callback != null) {
			Message message = layout.handler.obtainMessage(137, layout.callback);
			layout.handler.sendMessage(message);
		}
	}
}
