/*
 * Chat item carrying a weather result for display and speech; its save override does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class WeatherChatItem extends ChatItem {
	final WeatherSearchTask owner;

	WeatherChatItem(WeatherSearchTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void save() {
	}
}
