package com.britezo.view.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.britezo.AppRun;
import com.britezo.R;
import com.britezo.app.ChatItem;
import com.britezo.app.Memo;
import com.britezo.common.MemoManager;
import com.britezo.database.MemoDao;
import com.britezo.service.DaemonService;
import com.britezo.service.TimeChangeReceiver;
import com.britezo.util.CalendarUtils;
import com.britezo.view.SettingsActivity;
import com.britezo.view.adapters.ChatAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MemoTest {

	private static Memo memoAt(String title, Calendar at, int repeatType) {
		Memo memo = new Memo();
		memo.title = title;
		if (repeatType == 0) {
			memo.year = at.get(Calendar.YEAR);
			memo.month = at.get(Calendar.MONTH) + 1;
			memo.day = at.get(Calendar.DAY_OF_MONTH);
		}
		memo.hour = at.get(Calendar.HOUR_OF_DAY);
		memo.minute = at.get(Calendar.MINUTE);
		memo.second = at.get(Calendar.SECOND);
		memo.repeatType = repeatType;
		memo.status = 1;
		return memo;
	}

	private static Memo find(Context context, String title) {
		for (Memo memo : new MemoDao(context).queryAll()) {
			if (title.equals(memo.title)) {
				return memo;
			}
		}
		return null;
	}

	/** The memo rows of a memo list screen (its list has a refresh header). */
	private static MemoListAdapter rowsOf(Activity activity) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		return (MemoListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aSpokenMemoIsStoredConfirmedWithItsTimeAndShownAsAMemoItem() throws Exception {
		AppRun app = AppRun.start();
		app.report();
		app.say("明天早上八点提醒我开会");
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		String when = String.format(Locale.US, "%1$tY-%1$tm-%1$td 08:00", tomorrow);
		assertTrue(app.chat.toString(), app.chat.contains("local: 好的，已为您设置提醒：" + when));
		assertTrue(app.spoken.toString(), app.spoken.contains("好的，已为您设置提醒：" + when));

		Memo stored = find(app.activity, "开会");
		assertNotNull(stored);
		assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), stored.day);
		assertEquals(8, stored.hour);
		assertEquals(0, stored.repeatType);
		assertEquals(1, stored.remindFlag);
		List<ChatItem> items = app.messages();
		ChatItem last = items.get(items.size() - 1);
		assertEquals("memo", last.type);
		assertEquals(stored.id, last.memo.id);
	}

	@Test
	public void aSpokenWeeklyMemoRepeatsOnItsWeekday() throws Exception {
		AppRun app = AppRun.start();
		app.report();
		app.say("每周三下午三点提醒我开例会");
		assertTrue(app.chat.toString(), app.chat.contains("local: 好的，已为您设置提醒：每周三 15:00"));
		Memo stored = find(app.activity, "开例会");
		assertEquals(2, stored.repeatType);
		assertEquals("3", stored.repeatValue);
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(stored.remindTime);
		assertEquals(Calendar.WEDNESDAY, next.get(Calendar.DAY_OF_WEEK));
		assertEquals(15, next.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void theMemoListIsReachedFromTheMoreMenuTheMemoItemAndTheSettings() throws Exception {
		AppRun app = AppRun.start();
		app.say("明天早上九点提醒我取快递");
		app.report();

		// the More menu; the first time a prompt comes before the list
		app.activity.findViewById(R.id.btn_more).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menu_memo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.prompt_ok_btn).performClick();
		app.settle();
		assertEquals(MemoActivity.class.getName(), app.started.get(0).getComponent().getClassName());

		// the memo item in the chat
		ListView chat = (ListView) app.activity.findViewById(R.id.chatListview);
		ChatAdapter adapter = (ChatAdapter) chat.getAdapter();
		View item = adapter.getView(adapter.getCount() - 1, null, chat);
		item.findViewById(R.id.memo_del_btn).performClick();
		app.settle();
		assertEquals(MemoActivity.class.getName(), app.started.get(1).getComponent().getClassName());

		// the settings page
		Activity settings = Robolectric.buildActivity(SettingsActivity.class,
				new Intent(app.activity, SettingsActivity.class).putExtra("classify", 0)).setup().get();
		settings.findViewById(R.id.setting_memo).performClick();
		assertEquals(MemoActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
	}

	@Test
	public void theMemoItemsButtonIsNamedForTheMemoListItOpensAndKeepsTheMemo() throws Exception {
		AppRun app = AppRun.start();
		app.say("明天早上九点提醒我取快递");
		ListView chat = (ListView) app.activity.findViewById(R.id.chatListview);
		ChatAdapter adapter = (ChatAdapter) chat.getAdapter();
		Button button = (Button) adapter.getView(adapter.getCount() - 1, null, chat).findViewById(R.id.memo_del_btn);
		assertEquals("备忘录", button.getText().toString());
		button.performClick();
		app.settle();
		assertEquals(MemoActivity.class.getName(), app.started.get(app.started.size() - 1).getComponent().getClassName());
		assertNotNull(find(app.activity, "取快递"));
	}

	@Test
	public void theMemoListOpensTheEditorWhichSavesAndDeletesThere() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		Calendar later = Calendar.getInstance();
		later.add(Calendar.DAY_OF_MONTH, 2);
		new MemoDao(context).insert(memoAt("买菜", later, 0));

		ActivityController<MemoActivity> controller = Robolectric.buildActivity(MemoActivity.class).setup();
		Activity list = controller.get();
		MemoListAdapter rows = rowsOf(list);
		assertEquals(1, rows.getCount());
		rows.getView(0, null, null).findViewById(R.id.memo_edit_btn).performClick();
		Intent edit = nextStarted(list);
		assertEquals(EditMemoActivity.class.getName(), edit.getComponent().getClassName());

		Activity editor = Robolectric.buildActivity(EditMemoActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.memo_edit_title)).setText("买水果");
		editor.findViewById(R.id.memo_edit_save).performClick();
		assertTrue(editor.isFinishing());
		List<Memo> memos = new MemoDao(context).queryAll();
		assertEquals(1, memos.size());
		assertEquals("买水果", memos.get(0).title);

		controller.pause().resume();
		assertEquals("买水果", ((Memo) rows.getItem(0)).title);
		rows.getView(0, null, null).findViewById(R.id.memo_del_btn).performClick();
		assertTrue(new MemoDao(context).queryAll().isEmpty());
		assertEquals(0, rows.getCount());
	}

	@Test
	public void aDateTappedInTheCalendarOpensTheMemosOfThatDay() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		Calendar fifteenth = Calendar.getInstance();
		fifteenth.set(Calendar.DAY_OF_MONTH, 15);
		Calendar sixteenth = (Calendar) fifteenth.clone();
		sixteenth.add(Calendar.DAY_OF_MONTH, 1);
		MemoDao dao = new MemoDao(context);
		dao.insert(memoAt("体检", fifteenth, 0));
		dao.insert(memoAt("复诊", sixteenth, 0));
		dao.insert(memoAt("散步", fifteenth, 1));

		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		GridView grid = (GridView) calendar.findViewById(R.id.calendar_table);
		int position = 0;
		while (calendar.calendarAdapter.getDayAt(position) != 15) {
			position++;
		}
		grid.performItemClick(null, position, position);
		Intent day = nextStarted(calendar);
		assertEquals(MemoDateActivity.class.getName(), day.getComponent().getClassName());
		assertEquals(15, day.getIntExtra("day", 0));

		Activity dayList = Robolectric.buildActivity(MemoDateActivity.class, day).setup().get();
		MemoListAdapter rows = rowsOf(dayList);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			titles.add(((Memo) rows.getItem(i)).title);
		}
		assertTrue(titles.toString(), titles.contains("体检") && titles.contains("散步"));
		assertFalse(titles.toString(), titles.contains("复诊"));
	}

	@Test
	public void aDueMemoIsSpokenAndNotifiedAtTheMinuteTickAndARepeatingOneMovesOn() throws Exception {
		AppRun app = AppRun.start();
		app.report();
		Calendar due = Calendar.getInstance();
		due.add(Calendar.SECOND, 30);
		due.set(Calendar.MILLISECOND, 0);
		MemoDao dao = new MemoDao(app.activity);
		dao.insert(memoAt("交电费", due, 0));
		dao.insert(memoAt("吃药", due, 1));

		app.activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		app.settle();
		assertTrue(app.spoken.toString(), app.spoken.contains("交电费"));
		assertTrue(app.spoken.toString(), app.spoken.contains("吃药"));
		NotificationManager notifications = (NotificationManager) app.activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(notifications).getNotification(3));

		Calendar tomorrow = (Calendar) due.clone();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		Memo daily = find(app.activity, "吃药");
		assertEquals(tomorrow.getTimeInMillis(), daily.remindTime);
		assertEquals(String.valueOf(tomorrow.getTimeInMillis()), daily.lastRemindDate);
		assertNull(find(app.activity, "交电费").lastRemindDate);

		// the next tick finds nothing due
		app.report();
		app.activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		app.settle();
		assertFalse(app.spoken.toString(), app.spoken.contains("吃药"));
	}

	@Test
	public void onlyAnOpenMemoDueWithinTheNextMinuteIsReminded() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		DaemonService service = Robolectric.buildService(DaemonService.class).create().get();
		Calendar soon = Calendar.getInstance();
		soon.add(Calendar.SECOND, 40);
		Calendar tooLate = Calendar.getInstance();
		tooLate.add(Calendar.SECOND, 90);
		Calendar past = Calendar.getInstance();
		past.add(Calendar.SECOND, -20);
		Memo closed = memoAt("已关闭", soon, 0);
		closed.status = 0;
		MemoDao dao = new MemoDao(context);
		dao.insert(memoAt("到点", soon, 0));
		dao.insert(memoAt("太晚", tooLate, 0));
		dao.insert(memoAt("已过", past, 0));
		dao.insert(closed);

		shadowOf(context).clearBroadcastIntents();
		new TimeChangeReceiver(service).onReceive(context, new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		List<String> reminded = new ArrayList<String>();
		for (Intent sent : shadowOf(context).getBroadcastIntents()) {
			if ("intent.action.britezo.RemindReceiver".equals(sent.getAction())) {
				reminded.add(sent.getStringExtra("memo_content"));
			}
		}
		assertEquals("[到点]", reminded.toString());
	}

	@Test
	public void repeatingMemosFallOnTheDaysTheirRuleNames() {
		Calendar from = Calendar.getInstance();
		from.clear();
		from.set(2027, Calendar.JANUARY, 31, 12, 0); // a Sunday
		long after = from.getTimeInMillis();

		Memo daily = new Memo();
		daily.repeatType = 1;
		daily.hour = 8;
		assertEquals("2027-02-01 08:00", format(CalendarUtils.nextRemindTime(daily, after)));
		daily.hour = 13;
		assertEquals("2027-01-31 13:00", format(CalendarUtils.nextRemindTime(daily, after)));

		Memo weekly = new Memo();
		weekly.repeatType = 2;
		weekly.repeatValue = "3,5";
		weekly.hour = 9;
		assertEquals("2027-02-03 09:00", format(CalendarUtils.nextRemindTime(weekly, after)));
		weekly.repeatValue = "7";
		assertEquals("2027-02-07 09:00", format(CalendarUtils.nextRemindTime(weekly, after)));

		// the 31st falls on the last day of a shorter month
		Memo monthly = new Memo();
		monthly.repeatType = 3;
		monthly.repeatValue = "31";
		monthly.hour = 9;
		assertEquals("2027-02-28 09:00", format(CalendarUtils.nextRemindTime(monthly, after)));

		Memo yearly = new Memo();
		yearly.repeatType = 4;
		yearly.repeatValue = CalendarUtils.toYearPeriod("1月15日");
		yearly.hour = 9;
		assertEquals("2028-01-15 09:00", format(CalendarUtils.nextRemindTime(yearly, after)));

		Memo once = new Memo();
		once.year = 2027;
		once.month = 3;
		once.day = 2;
		once.hour = 7;
		once.minute = 30;
		assertEquals("2027-03-02 07:30", format(CalendarUtils.getRemindTime(once)));
	}

	@Test
	public void aMemoWithoutAFutureTimeOrAKnownRepeatIsNotStored() {
		Application context = RuntimeEnvironment.getApplication();
		assertNull(MemoManager.addMemo("2000-01-01 08:00", "提醒我开会", "开会", "", ""));
		assertNull(MemoManager.addMemo("08:00", "每季度提醒我开会", "开会", "quarter", ""));
		assertNull(MemoManager.addMemo("", "提醒我开会", "开会", "", ""));
		assertTrue(new MemoDao(context).queryAll().isEmpty());

		Memo monthly = MemoManager.addMemo("20:00", "每月5号提醒我还信用卡", "还信用卡", "month", "5");
		assertEquals(3, monthly.repeatType);
		assertEquals("每月5日 20:00", monthly.repeatText);
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(monthly.remindTime);
		assertEquals(5, next.get(Calendar.DAY_OF_MONTH));
		assertEquals(1, new MemoDao(context).queryAll().size());
	}

	private static String format(long millis) {
		return String.format(Locale.US, "%1$tY-%1$tm-%1$td %1$tH:%1$tM", millis);
	}
}
