package com.britezo.event;

import android.database.ContentObserver;

/**
 * 联系人变化观察者. A contact edit or a sync changes many rows at once, so the changes are
 * gathered: the handler hears of them once they have stopped for ContactsChangeHandler.DELAY ms.
 */
public class ContactsObserver extends ContentObserver {
	private final ContactsChangeHandler handler;

	public ContactsObserver(ContactsChangeHandler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.removeMessages(ContactsChangeHandler.MSG_CONTACTS_CHANGED);
		handler.sendEmptyMessageDelayed(ContactsChangeHandler.MSG_CONTACTS_CHANGED, ContactsChangeHandler.DELAY);
	}
}
