package com.britezo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.britezo.app.Memo;
import com.britezo.database.MemoDao;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CalendarUtils;
import com.britezo.util.NotificationHelper;
import com.britezo.util.StringUtils;

/**
 * A memo falls due: the daemon's minute tick (TimeChangeReceiver) sends
 * "intent.action.britezo.RemindReceiver" with "memo_id" and "memo_content". What to be reminded
 * of is spoken and the memo notification shown. A repeating memo moves on to its next time.
 */
public class RemindReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String content = intent.getStringExtra("memo_content");
		int id = intent.getIntExtra("memo_id", -1);
		if (StringUtils.isNotEmpty(content)) {
			TtsPlayer.speak(context, content);
		}
		MemoDao dao = new MemoDao(context);
		for (Memo memo : dao.queryAll()) {
			if (memo.id == id && CalendarUtils.isRepeat(memo)) {
				// The time just reminded of, as TimeChangeReceiver computed it.
				long due = memo.lastRemindDate == null ? CalendarUtils.getRemindTime(memo)
						: Long.parseLong(memo.lastRemindDate);
				memo.remindTime = CalendarUtils.nextRemindTime(memo, due);
				memo.lastRemindDate = String.valueOf(memo.remindTime);
				dao.updateMemo(memo);
			}
		}
		NotificationHelper.getInstance().showMemoNotification(context);
	}
}
