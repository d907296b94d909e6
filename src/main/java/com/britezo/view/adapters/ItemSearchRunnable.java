/*
 * Builds a search URL with the entry's note URL-encoded as the keyword, then sends it as message
 * 132 to the chat adapter's handler, reached through the listener that scheduled this runnable.
 */
package com.britezo.view.adapters;

import android.os.Message;

import com.britezo.app.AppInfo2;

import java.net.URLEncoder;

final class ItemSearchRunnable implements Runnable {
	final ItemSearchListener listener;
	private final AppInfo2 item;
	
	ItemSearchRunnable(ItemSearchListener listener, AppInfo2 item) {
		this.listener = listener;
		this.item = item;
	}

	@Override
	public void run() {

		String url = "http://m.jd.com/ware/search.action?keyword="
				+ URLEncoder.encode(item.note);
		Message msg = new Message();
		msg.what = 132;
		msg.obj = url;
		listener.owner.handler.sendMessage(msg);
	}
}
