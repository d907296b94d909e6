package com.britezo.database;

import android.net.Uri;

/**
 * 通知消息: _id and the columns named in app.NoticeKeys. type 1 means unread.
 */
public class MessageProvider extends TableProvider {
	private static final String AUTHORITY = "com.britezo.provider.message";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + DatabaseHelper.TABLE_MESSAGES);

	public MessageProvider() {
		super(DatabaseHelper.TABLE_MESSAGES);
	}
}
