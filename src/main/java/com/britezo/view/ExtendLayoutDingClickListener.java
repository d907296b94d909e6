package com.britezo.view;

import android.os.Message;
import android.view.View;

/**
 * "Useful" button under an answer: sends the row (message 117) to the chat handler, which
 * stops the speech and reports the up vote.
 */
final class ExtendLayoutDingClickListener implements View.OnClickListener {

	final ExtendLayout layout;

	ExtendLayoutDingClickListener(ExtendLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		if (layout.handler != null && layout.callback != null) {
			Message message = layout.handler.obtainMessage(117, layout.callback);
			layout.handler.sendMessage(message);
		}
	}
}
