/*
 * Click listener that sends message 138, with arg1 set to 0, to the web layout's handler; no page
 * is touched here.
 */
package com.britezo.view;

import android.os.Message;
import android.view.View;

final class WebReloadClickListener implements android.view.View.OnClickListener {

	final ShowWebViewLayout layout;
	
	WebReloadClickListener(ShowWebViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		Message newMsg = new Message();
		newMsg.what = 138;
		newMsg.arg1 = 0;
		layout.handler.sendMessage(newMsg);
	}
	
}
