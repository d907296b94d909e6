package com.britezo.event;

import android.database.ContentObserver;

/**
 * 短信库观察者: each change of content://sms/ is passed to the handler as
 * SmsInboxHandler.MSG_INBOX_CHANGED.
 */
public class SmsObserver extends ContentObserver {
	private final SmsInboxHandler handler;

	public SmsObserver(SmsInboxHandler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.sendEmptyMessage(SmsInboxHandler.MSG_INBOX_CHANGED);
	}
}
