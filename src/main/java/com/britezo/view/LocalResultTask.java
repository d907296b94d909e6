/*
 * A chat item that keeps the contact-list runnable that created it; its save override does
 * nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class LocalResultTask extends ChatItem {
	final ContactListCommandRunnable commandRunnable;

	LocalResultTask(final ContactListCommandRunnable commandRunnable) {
	    super();
	    this.commandRunnable = commandRunnable;
	}

	@Override
	public final void save() {
	}
}
