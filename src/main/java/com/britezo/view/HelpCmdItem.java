/*
 * A chat item tied to the help command screen; its save does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class HelpCmdItem extends ChatItem {
    final HelpCmdActivity activity;
	HelpCmdItem(HelpCmdActivity activity) {
		this.activity = activity;
	}

    public final void save() {
    }
}
