/*
 * ChatItem for a multi-app list, holding its OpenAppTask2; save() does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class UninstallChatItem extends ChatItem {
	final OpenAppTask2 task;

	UninstallChatItem(OpenAppTask2 openAppTask2) {
		task = openAppTask2;
	}

	@Override
	public void save() { }
}
