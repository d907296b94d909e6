/*
 * Takes the AppInfo2 at the given index in the chat item's list and passes its url to
 * CommonUtil.launchApp with the application instance as context. A null entry or url does nothing,
 * and an index outside the list throws.
 */
package com.britezo.view.adapters;

import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.util.CommonUtil;
import com.britezo.view.ItemCallback;

final class ItemCopyListener implements ItemCallback {
	final ChatAdapter owner;
	private final ChatItem item;
	
	ItemCopyListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onItemAction(int index) {

		// Get app info object.
		AppInfo2 info = (AppInfo2) item.listItems.get(index);

		if (info != null && info.url != null) {

			// Launch selected app.
			CommonUtil.launchApp(VoiceApplication.getInstance(), info.url);
		}
	}
}
