package com.britezo.event;

import android.os.Handler;
import android.os.Message;

import com.britezo.util.AsrManager;
import com.britezo.util.CommonUtil;

/**
 * 联系人变化处理: reloads the contacts the recognizer uses, off this thread.
 */
public class ContactsChangeHandler extends Handler {
	static final int MSG_CONTACTS_CHANGED = 1;
	static final long DELAY = 2000L;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_CONTACTS_CHANGED) {
			CommonUtil.executor.execute(new ContactsReloadTask());
		}
	}

	private static final class ContactsReloadTask implements Runnable {
		@Override
		public void run() {
			AsrManager.getInstance().loadContacts();
		}
	}
}
