// Stand-in for the iFlytek speech SDK's ContactManager: reads the contact names from the Android
// contacts provider of the context it gets, on a thread of its own, and hands them to its listener
// one a line, with a flag that says whether they changed since the last query.
package com.iflytek.cloud.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class ContactManager {
	/** The names the last query found; null before the first query. */
	private static String lastNames = null;
	private final Context context;
	private final ContactListener listener;

	public interface ContactListener {
		void onContactQueryFinish(String contactInfos, boolean changeFlag);
	}

	private ContactManager(Context context, ContactListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public static ContactManager createManager(Context context, ContactListener listener) {
		return new ContactManager(context, listener);
	}

	public void asyncQueryAllContactsName() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String names = queryAllContactsName();
				boolean changed;
				synchronized (ContactManager.class) {
					changed = !names.equals(lastNames);
					lastNames = names;
				}
				if (listener != null) {
					listener.onContactQueryFinish(names, changed);
				}
			}
		}, "ContactManager").start();
	}

	private String queryAllContactsName() {
		StringBuilder names = new StringBuilder();
		Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String name = cursor.getString(0);
					if (name != null && name.trim().length() > 0) {
						names.append(name.trim()).append('\n');
					}
				}
			} finally {
				cursor.close();
			}
		}
		return names.toString();
	}
}
