package com.britezo.view.memo;

import android.content.Context;

import com.britezo.app.Memo;
import com.britezo.database.MemoDao;
import com.britezo.util.NotificationHelper;

/**
 * The pending reminder of one memo. The daemon checks the memo table every minute and reminds of
 * the open memos that fall due; what it shows in between is the "unread memo" notification.
 */
public final class MemoReminder {

	private static final int MEMO_NOTIFICATION = 3;

	private final Context context;
	private final Memo memo;

	public MemoReminder(Context context, Memo memo) {
		this.context = context;
		this.memo = memo;
	}

	/**
	 * For a memo already gone from the table, known only by its id.
	 */
	public MemoReminder(Context context, int memoId) {
		this.context = context;
		this.memo = null;
	}

	/**
	 * After the memo's reminder setting changed: forgets when it last reminded, so the daemon
	 * computes the next time from the memo again, and redraws the unread-memo notification.
	 */
	public final void refresh() {
		if (memo != null) {
			memo.lastRemindDate = null;
			new MemoDao(context).updateMemo(memo);
		}
		updateNotification();
	}

	/**
	 * After the memo was deleted or closed: the notification stays only while other memos are
	 * still open.
	 */
	public final void cancel() {
		updateNotification();
	}

	private void updateNotification() {
		NotificationHelper helper = NotificationHelper.getInstance();
		helper.cancelNotification(MEMO_NOTIFICATION);
		helper.notifyUnreadMemo(context);
	}
}
