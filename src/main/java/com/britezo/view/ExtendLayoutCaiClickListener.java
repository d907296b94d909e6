package com.britezo.view;

import android.os.Message;
import android.view.View;

/**
 * "Not useful" button under an answer: sends the row (message 118) to the chat handler, which
 * reports the down vote.
 */
final class ExtendLayoutCaiClickListener implements View.OnClickListener {

	final ExtendLayout layout;

	ExtendLayoutCaiClickListener(ExtendLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		if (layout.handler != null && layout.callback != null) {
			Message message = layout.handler.obtainMessage(118, layout.callback);
			layout.handler.sendMessage(message);
		}
	}
}
