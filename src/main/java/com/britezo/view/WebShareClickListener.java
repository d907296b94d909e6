package com.britezo.view;

import android.os.Message;
import android.view.View;

import com.britezo.app.PromotionInfo;

final class WebShareClickListener implements View.OnClickListener {

	final ShowWebViewLayout layout;
	private final PromotionInfo item;
	
	WebShareClickListener(ShowWebViewLayout layout, PromotionInfo item) {
		this.layout = layout;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Message newMsg = new Message();
		newMsg.what = 134;
		// Only the promotion's query is sent; the handler case for what 134 receives it.
		newMsg.obj = item.query;
		layout.handler.sendMessage(newMsg);
	}
	
}
