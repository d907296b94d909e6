package com.britezo.view;

import static com.britezo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.AppRun;
import com.britezo.QueryProvider;
import com.britezo.R;
import com.britezo.app.BlackListChecker;
import com.britezo.app.NoticeKeys;
import com.britezo.bean.ListEntry;
import com.britezo.database.BlackListDatabase;
import com.britezo.database.MessageProvider;
import com.britezo.util.CommonUtil;
import com.britezo.util.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

	/** The phone's call log, contacts and SMS inbox, as the host holds them. */
	public static class PhoneData extends QueryProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			String where = uri.getAuthority() + "/" + uri.getPath();
			if (where.equals("call_log//calls")) {
				MatrixCursor calls = new MatrixCursor(new String[] { "number", "name", "type", "date" });
				calls.addRow(new Object[] { "13911112222", "王五", 1, "1700000000000" });
				calls.addRow(new Object[] { "075512345678", null, 3, "1700000100000" });
				return calls;
			}
			if (where.equals("com.android.contacts//contacts")) {
				MatrixCursor contacts = new MatrixCursor(new String[] { "_id" });
				contacts.addRow(new Object[] { 1 });
				return contacts;
			}
			if (where.equals("com.android.contacts//data/phones")) {
				MatrixCursor phones = new MatrixCursor(new String[] { "display_name", "data1" });
				if ("contact_id=1".equals(selection) || (args != null && "13655556666".equals(args[0]))) {
					phones.addRow(new Object[] { "赵六", "+86 136 5555-6666" });
				}
				return phones;
			}
			if (where.equals("sms//inbox")) {
				MatrixCursor sms = new MatrixCursor(new String[] { "_id", "address", "person", "body", "date" });
				sms.addRow(new Object[] { 1, "13655556666", null, "晚上\n见", "1700000000000" });
				return sms;
			}
			return null;
		}
	}

	private static List<String> stored() {
		List<String> rows = new ArrayList<String>();
		BlackListDatabase database = new BlackListDatabase(RuntimeEnvironment.getApplication());
		Cursor cursor = database.queryAll();
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(cursor.getColumnIndex("name")) + ":" + cursor.getString(cursor.getColumnIndex("number")));
		}
		cursor.close();
		return rows;
	}

	private static void choose(int item) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.britezo_list)).performItemClick(null, item, item);
	}

	private static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theBlacklistScreensAreReachedFromTheSettingsPages() {
		Activity general = Robolectric.buildActivity(DetailSettingsActivity.class,
				new Intent().putExtra("classify", 0)).setup().get();
		general.findViewById(R.id.black_white_name_row).performClick();
		assertEquals(BlackListMainActivity.class.getName(), nextStarted(general).getComponent().getClassName());

		Activity advanced = Robolectric.buildActivity(SettingsAdvanceActivity.class).setup().get();
		advanced.findViewById(R.id.blacklist_layout).performClick();
		assertEquals(BlackListActivity.class.getName(), nextStarted(advanced).getComponent().getClassName());
	}

	@Test
	public void aNumberTypedInIsAddedWithoutPlus86ThenEditedAndDeletedFromTheList() throws Exception {
		ActivityController<BlackListMainActivity> controller = Robolectric.buildActivity(BlackListMainActivity.class).setup();
		final BlackListMainActivity main = controller.get();
		waitFor(() -> main.adapter != null, 10000);

		// add: the header's add button, then "by hand"
		View group = main.adapter.getGroupView(0, false, null, main.listView);
		group.findViewById(R.id.add_blackList_btn).performClick();
		choose(3);
		Intent add = nextStarted(main);
		assertEquals(AddBlackListActivity.class.getName(), add.getComponent().getClassName());
		AddBlackListActivity adder = Robolectric.buildActivity(AddBlackListActivity.class, add).setup().get();
		adder.nameEditText.setText("推销");
		adder.numberEditText.setText("+8602112345678");
		adder.findViewById(R.id.middle_button).performClick();
		assertEquals("[推销:02112345678]", stored().toString());

		// back on the list, the entry's menu edits it
		controller.pause().stop().restart().resume();
		waitFor(() -> main.model.entries.size() == 1 && main.listView.isGroupExpanded(0), 10000);
		View child = main.adapter.getChildView(0, 0, true, null, main.listView);
		main.listView.performItemClick(child, 1, 0);
		choose(1);
		Intent edit = nextStarted(main);
		AddBlackListActivity editor = Robolectric.buildActivity(AddBlackListActivity.class, edit).setup().get();
		assertEquals("02112345678", editor.numberEditText.getText().toString());
		editor.nameEditText.setText("骚扰");
		editor.findViewById(R.id.middle_button).performClick();
		assertTrue(editor.isFinishing());
		assertEquals("[骚扰:02112345678]", stored().toString());

		// and deletes it
		main.listView.performItemClick(child, 1, 0);
		choose(0);
		waitFor(() -> main.model.entries.isEmpty(), 10000);
		assertTrue(stored().isEmpty());
	}

	/** The advanced blacklist screen, listing 甲 (10086) and 乙 (10010). */
	private static BlackListActivity twoNumbersListed() {
		BlackListDatabase database = new BlackListDatabase(RuntimeEnvironment.getApplication());
		database.insert("甲", "10086");
		database.insert("乙", "10010");
		final BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
		waitFor(() -> list.adapter.getCount() == 2, 10000);
		return list;
	}

	@Test
	public void theAdvancedListRemovesACheckedNumberAndOffersTheSourcesToAddFrom() throws Exception {
		BlackListActivity list = twoNumbersListed();

		View row = list.adapter.getView(0, null, list.listView);
		((CheckBox) row.findViewById(R.id.rb_check)).setChecked(true);
		waitFor(() -> list.adapter.getCount() == 1, 10000);
		assertEquals("[乙:10010]", stored().toString());

		list.findViewById(R.id.right_bt).performClick();
		choose(2);
		Intent pick = nextStarted(list);
		assertEquals(ContentListActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(2, pick.getIntExtra("poi", -1));
	}

	@Test
	public void theRowLeftAfterACheckedNumberIsRemovedIsUncheckedAndRemovesItsOwnNumber() throws Exception {
		BlackListActivity list = twoNumbersListed();

		View row = list.adapter.getView(0, null, list.listView);
		CheckBox check = (CheckBox) row.findViewById(R.id.rb_check);
		check.setChecked(true);
		waitFor(() -> list.adapter.getCount() == 1, 10000);
		// the list draws the number left in the same row
		list.adapter.getView(0, row, list.listView);
		assertEquals("10010", ((TextView) row.findViewById(R.id.number)).getText().toString());
		assertFalse(check.isChecked());
		check.setChecked(true);
		assertTrue(stored().isEmpty());
	}

	@Test
	public void aNumberPickedFromTheCallLogIsBlacklisted() throws Exception {
		Robolectric.setupContentProvider(PhoneData.class, "call_log");
		final ContentListActivity picker = Robolectric.buildActivity(ContentListActivity.class,
				new Intent().putExtra("poi", 0)).setup().get();
		waitFor(() -> picker.listAdapter != null, 10000);
		assertEquals(2, picker.listAdapter.getCount());
		assertEquals("王五(13911112222)", ((ListEntry) picker.listAdapter.getItem(0)).title);

		picker.listView.performItemClick(null, 0, 0);
		picker.findViewById(R.id.title_bar_right_btn).performClick();
		waitFor(picker::isFinishing, 10000);
		assertEquals("[王五:13911112222]", stored().toString());
	}

	@Test
	public void theContactsAndTheSmsInboxListTheirNumbers() throws Exception {
		Robolectric.setupContentProvider(PhoneData.class, "com.android.contacts");
		Robolectric.setupContentProvider(PhoneData.class, "sms");
		final ContentListActivity contacts = Robolectric.buildActivity(ContentListActivity.class,
				new Intent().putExtra("poi", 2)).setup().get();
		waitFor(() -> contacts.listAdapter != null, 10000);
		assertEquals("赵六", contacts.listAdapter.nameOf(0));
		// without "+86", as the hand-entry screen stores it and BlackListChecker looks it up
		assertEquals("13655556666", contacts.listAdapter.numberOf(0));

		final ContentListActivity inbox = Robolectric.buildActivity(ContentListActivity.class,
				new Intent().putExtra("poi", 1)).setup().get();
		waitFor(() -> inbox.listAdapter != null, 10000);
		ListEntry sms = (ListEntry) inbox.listAdapter.getItem(0);
		assertEquals("赵六(13655556666)", sms.title);
		assertTrue(sms.detail, sms.detail.startsWith("晚上见 "));
		assertEquals("13655556666", inbox.listAdapter.numberOf(0));
	}

	@Test
	public void aStoredNumberBlocksItselfAndAStarStandsForAnyDigits() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(BlackListChecker.isBlocked("10086", context));
		BlackListDatabase database = new BlackListDatabase(context);
		database.insert("客服", "10086");
		database.insert("推销", "400*");
		assertTrue(BlackListChecker.isBlocked("10086", context));
		assertFalse(BlackListChecker.isBlocked("100860", context));
		assertTrue(BlackListChecker.isBlocked("4008123456", context));
		assertTrue(BlackListChecker.isBlocked("400", context));
		assertFalse(BlackListChecker.isBlocked("13900000000", context));
	}

	@Test
	public void noticesAreOpenedFromTheMainScreenListedMarkedReadAndCleared() throws Exception {
		AppRun app = AppRun.start();
		Application context = RuntimeEnvironment.getApplication();
		for (String content : new String[] { "您的话费余额为5.20元", "新版本已发布" }) {
			ContentValues values = new ContentValues();
			values.put("content", content);
			values.put("send_time", "2026-01-02 10:00");
			values.put("type", 1);
			context.getContentResolver().insert(MessageProvider.CONTENT_URI, values);
		}
		app.settle();
		assertEquals("2", ((TextView) app.activity.findViewById(R.id.btn_more_text)).getText().toString());

		app.activity.findViewById(R.id.btn_more).performClick();
		shadowOf(context).getLatestPopupWindow().getContentView().findViewById(R.id.notification_menu).performClick();
		app.settle();
		Intent open = app.started.get(app.started.size() - 1);
		assertEquals(NotifyListActivity.class.getName(), open.getComponent().getClassName());

		final NotifyListActivity notices = Robolectric.buildActivity(NotifyListActivity.class, open).setup().get();
		assertEquals(2, notices.adapter.getCount());
		assertEquals("新版本已发布", ((NoticeKeys) notices.adapter.getItem(0)).content);
		assertEquals(0, CommonUtil.countSmsType(notices));
		// the refresh on opening finds nothing new
		assertEquals("暂无消息", ShadowToast.getTextOfLatestToast());

		notices.findViewById(R.id.right_bt).performClick();
		waitFor(() -> notices.adapter.getCount() == 0, 10000);
	}

	@Test
	public void theBalanceNotificationOpensTheNotices() {
		Context context = RuntimeEnvironment.getApplication();
		NotificationHelper.getInstance().showBalanceNotification(context);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(2);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NotifyListActivity.class.getName(), open.getComponent().getClassName());
	}
}
