package com.britezo.event;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.britezo.VoiceApplication;

/**
 * 短信收件箱处理, on the thread that creates it.
 * MSG_INBOX_CHANGED (from SmsObserver): stores the id of the newest inbox message in
 * VoiceApplication, as SmsIdLoadTask does at start-up.
 * MSG_READ_LATEST (from the main screen's re-read command): reads the newest inbox message aloud
 * in the chosen SMS format, as SmsReceiver.readAloud does.
 */
public class SmsInboxHandler extends Handler {
	static final int MSG_INBOX_CHANGED = 1;
	public static final int MSG_READ_LATEST = 103;

	private static final Uri INBOX = Uri.parse("content://sms/inbox");

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_INBOX_CHANGED && msg.what != MSG_READ_LATEST) {
			return;
		}
		Context context = VoiceApplication.getInstance();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(INBOX, new String[] { "_id", "address", "body" },
					null, null, "_id desc");
			if (cursor == null || !cursor.moveToFirst()) {
				return;
			}
			if (msg.what == MSG_INBOX_CHANGED) {
				VoiceApplication.getInstance().setSmsID(cursor.getLong(0));
			} else {
				SmsReceiver.readAloud(context, cursor.getString(1), cursor.getString(2));
			}
		} catch (Exception e) {
			// The inbox may be unreadable (no permission, no SMS provider).
			Log.d("SmsInboxHandler", "inbox query failed: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
