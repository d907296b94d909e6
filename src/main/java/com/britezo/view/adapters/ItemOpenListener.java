/*
 * Passes the url of the AppInfo2 at the given index to CommonUtil.uninstallApp with the
 * application instance as context. A null entry or url does nothing.
 */
package com.britezo.view.adapters;

import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.util.CommonUtil;
import com.britezo.view.ItemCallback;

final class ItemOpenListener implements ItemCallback {
	final ChatAdapter owner;
	private final ChatItem item;
	
	ItemOpenListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onItemAction(int index) {

		// Get app info object.
		AppInfo2 info = (AppInfo2) item.listItems.get(index);

		if (info != null && info.url != null) {

			// Uninstall selected app.
			CommonUtil.uninstallApp(VoiceApplication.getInstance(), info.url);
		}
	}
}
