/*
 * ChatItem holding the BaiduSearchListener that created it; its save() override stores nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class BaiduPoiChatItem extends ChatItem {
	final BaiduSearchListener listener;

	BaiduPoiChatItem(BaiduSearchListener baiduSearchListener) {
		listener = baiduSearchListener;
	}

	@Override
	public void save() {
	}
}
