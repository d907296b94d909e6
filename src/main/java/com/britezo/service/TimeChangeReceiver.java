/*
 * Runs the service's per-minute work on each ACTION_TIME_TICK. It plays an hourly chime during the
 * first minute of each hour and queues a TimeChangeTask when SMS templates are loaded. It also
 * scans every memo and broadcasts a reminder for each one due within the next minute. It relies on
 * the owning DaemonService's appContext and executor, which that service sets before registering
 * this receiver.
 */
package com.britezo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.britezo.app.Memo;
import com.britezo.database.MemoDao;
import com.britezo.util.CalendarUtils;
import com.britezo.util.HourlyChimeScheduler;
import com.britezo.util.SmsUtil;

import java.util.List;

public class TimeChangeReceiver extends BroadcastReceiver {

	final DaemonService service;

	public TimeChangeReceiver(DaemonService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {

			long curTimeMillis = System.currentTimeMillis();
			// 整点提醒判断
			if (60 * 1000L > (curTimeMillis % 3600000L)) {
				Log.d("zd", "time tick the time is OK!");
				HourlyChimeScheduler.getInstance(service.appContext)
						.announceHour();
			}
			SmsUtil.getInstance();
			boolean smsTemplateLoaded = SmsUtil.checkTemplates();
			if (smsTemplateLoaded) {
				// This goes to the service's own two-thread executor, not CommonUtil's.
				service.executor.execute(new TimeChangeTask(this));

			}
			// 查询备忘录数据库
			List<Memo> memoList = new MemoDao(service.appContext).queryAll();
			int length = 0;
			if (memoList != null) {
				length = memoList.size();
			}

			if (length != 0) {
				for (int i = 0; i < length; i++) {
					Memo memo = memoList.get(i);
					// 循环记录备忘录实体类
					Log.d("daemonService", "备忘录对象   id " + memo.id + "  year "
							+ memo.year + "  month " + memo.month + "  day "
							+ memo.day + "  hour " + memo.hour + "  mimute "
							+ memo.minute + memo.second + "  last_remind_data  "
							+ memo.lastRemindDate + "  " + memo.repeatType);

					long timeMillis;

					// Without a last-remind date, the time is computed from the memo fields.
					// Otherwise lastRemindDate holds epoch milliseconds as text, and parseLong
					// throws on anything else.
					if (memo.lastRemindDate == null) {
						timeMillis = CalendarUtils.getRemindTime(memo);

					} else {
						Log.d("daemonService", "lastremind  "
								+ memo.lastRemindDate);
						timeMillis = Long.parseLong(memo.lastRemindDate);
					}

					Log.e("daemonService",
							"curtime  "
									+ DaemonService.formatTime(curTimeMillis)
									+ "   timemillis  "
									+ DaemonService.formatTime(timeMillis));

					Log.d("daemonService", "备忘录   " + (timeMillis - curTimeMillis)
							+ "   timeMillis  " + timeMillis);
					// Fires only for memos with status 1 that are due strictly within the next
					// minute. For example, a memo due 45,000 ms from now fires, while one due in 0
					// or 60,000 ms does not.
					if (memo.status == 1
							&& (60 * 1000L > (timeMillis - curTimeMillis))
							&& ((timeMillis - curTimeMillis) > 0)) {

						Intent memoIntent = new Intent(
								"intent.action.britezo.RemindReceiver");
						// Kept within the app, so the manifest's RemindReceiver gets it.
						memoIntent.setPackage(service.getPackageName());
						// Every repeat type gets the same memo_id and memo_content extras.
						if (memo.repeatType == 1 || memo.repeatType == 0) {
							Log.d("daemonService", "备忘录类型   " + memo.repeatType);
							memoIntent.putExtra("memo_id", memo.id);
							memoIntent.putExtra("memo_content", memo.title);
						} else {
							Log.d("daemonService", "备忘录类型   " + memo.repeatType);
							if (memo.repeatType == 3) {
								memoIntent.putExtra("memo_id", memo.id);
								memoIntent.putExtra("memo_content",
										memo.title);
							} else {

								memoIntent.putExtra("memo_id", memo.id);
								memoIntent.putExtra("memo_content",
										memo.title);
							}
						}
						Log.d("daemonService", "备忘录接收发送  ");
						service.sendBroadcast(memoIntent);
					}
				}
			}

		}
	}

}
