/*
 * A chat item used for the multi-contact choice list, holding its creating runnable; its save
 * override does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class MoreCallChatTask extends ChatItem {
	final ContactListCommandRunnable commandRunnable;

	MoreCallChatTask(final ContactListCommandRunnable commandRunnable) {
	    super();
	    this.commandRunnable = commandRunnable;
	}

	@Override
	public final void save() {
	}
}
