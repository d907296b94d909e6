package com.britezo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.britezo.AppRun;
import com.britezo.R;
import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;
import com.britezo.util.AsrManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Calls, contacts and SMS by voice, typed into the main screen. The phone's contacts, call log and
 * SMS store are the host's: small providers below hold them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	@Before
	public void device() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Sms.class, "sms");
		Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
		smsManager().clearLastSentTextMessageParams();
		addContact("张三", "13800138000");
		addContact("李四", "13900139000");
		addContact("王芳", "13700137001");
		addContact("王方", "13700137002");
	}

	// ---------------------------------------------------------------- calls

	@Test
	public void callAContactDialsAfterTheConfirmItem() throws Exception {
		AppRun app = AppRun.start();
		app.type("打电话给张三");
		assertTrue(app.chat.toString(), app.chat.contains("local: 正在拨打张三"));
		assertTrue(app.chat.toString(), app.chat.contains("two_cmmon_button: null"));
		assertEquals("", lastCall(app));
		passSeconds(app, 3);
		assertEquals(app.started.toString(), "tel:13800138000", lastCall(app));
		// the dialled call leaves nothing pending: the next form's ok is its own
		app.type("新建联系人王五电话13600136000");
		app.type("确定");
		assertEquals("王五", nameOf("13600136000"));
	}

	@Test
	public void aHomophoneOfTwoContactsListsThemAndTheSecondIsCalled() throws Exception {
		AppRun app = AppRun.start();
		// heard 汪方: no contact has that name, two sound like it
		app.type("给汪方打电话");
		assertTrue(app.chat.toString(), app.chat.contains("expand_morecall: 更多"));
		app.type("第二个");
		assertTrue(app.chat.toString(), app.chat.contains("local: 正在呼叫王芳"));
		passSeconds(app, 3);
		assertEquals("tel:13700137001", lastCall(app));
	}

	@Test
	public void theCancelButtonOrSayingCancelStopsTheCall() throws Exception {
		AppRun app = AppRun.start();
		app.type("打电话给张三");
		row(app, "two_cmmon_button").findViewById(R.id.second_button).performClick();
		passSeconds(app, 3);
		assertEquals(app.started.toString(), "", lastCall(app));
		// nor does the cancelled one leave a pending call
		app.type("新建联系人王五电话13600136000");
		app.type("确定");
		assertEquals("王五", nameOf("13600136000"));
		// saying it during the countdown stops the call too
		app.type("打电话给李四");
		app.say("取消");
		passSeconds(app, 3);
		assertEquals(app.started.toString(), "", lastCall(app));
	}

	@Test
	public void anUnknownNameIsNotCalled() throws Exception {
		AppRun app = AppRun.start();
		app.type("打电话给赵六");
		assertTrue(app.chat.toString(), app.chat.contains("local: 请重新选择联系人"));
		passSeconds(app, 3);
		assertEquals("", lastCall(app));
	}

	@Test
	public void callbackDialsTheLastCallerAndRedialTheLastNumberCalled() throws Exception {
		logCall("13900139000", "李四", CallLog.Calls.INCOMING_TYPE);
		logCall("13700137002", "王方", CallLog.Calls.OUTGOING_TYPE);
		AppRun app = AppRun.start();
		app.type("回拨");
		passSeconds(app, 3);
		assertEquals("tel:13900139000", lastCall(app));
		app.type("重拨");
		passSeconds(app, 3);
		assertEquals("tel:13700137002", lastCall(app));
	}

	@Test
	public void callbackWithOnlyAnOutgoingCallInTheLogDialsNothing() throws Exception {
		logCall("13700137002", "王方", CallLog.Calls.OUTGOING_TYPE);
		AppRun app = AppRun.start();
		app.type("回拨");
		passSeconds(app, 3);
		assertEquals(app.started.toString(), "", lastCall(app));
	}

	@Test
	public void hotlines() throws Exception {
		AppRun app = AppRun.start();
		app.type("打中国移动客服");
		passSeconds(app, 3);
		assertEquals("tel:10086", lastCall(app));
		// several banks: the list to pick from
		app.type("打航空客服");
		assertTrue(app.chat.toString(), app.chat.contains("back: 查找热线：航空"));
		assertTrue(app.chat.toString(), app.chat.contains("local: 共找到3个热线电话"));
		app.type("打银行客服");
		assertTrue(app.chat.toString(), app.chat.stream().anyMatch(line -> line.startsWith("hotline_call: ")));
		// a tap on one dials it
		((ListView) row(app, "hotline_call").findViewById(R.id.items)).performItemClick(null, 1, 1);
		app.settle();
		assertEquals(app.started.toString(), "tel:95533", lastCall(app));
		app.type("中国联通的客服电话是多少");
		assertTrue(app.chat.toString(), app.chat.contains("local: 10010"));
	}

	// ---------------------------------------------------------------- SMS

	@Test
	public void anSmsSaidInOneSentenceIsSentOnOk() throws Exception {
		AppRun app = AppRun.start();
		app.type("发短信给张三说我晚点到");
		assertEquals(null, lastSms());
		app.type("确定");
		assertEquals("13800138000", lastSms().getDestinationAddress());
		assertEquals("我晚点到", lastSms().getText());
	}

	@Test
	public void anSmsToTheSecondNumberOfAContactGoesThere() throws Exception {
		addContact("陈晨", "13500135001", "13500135002");
		AppRun app = AppRun.start();
		app.type("发短信给陈晨说我到了");
		app.type("第二个");
		app.type("确定");
		assertEquals("13500135002", lastSms().getDestinationAddress());
	}

	@Test
	public void theSmsTextIsDictatedAfterTheName() throws Exception {
		AppRun app = AppRun.start();
		app.type("给李四发短信");
		assertTrue(app.spoken.toString(), app.spoken.contains("请说短信内容"));
		app.type("明天见");
		app.type("确定");
		assertEquals("13900139000", lastSms().getDestinationAddress());
		assertEquals("明天见", lastSms().getText());
	}

	@Test
	public void aCancelledSmsIsNotSent() throws Exception {
		AppRun app = AppRun.start();
		app.type("发短信给王芳说我到了");
		app.type("取消");
		assertTrue(app.chat.toString(), app.chat.contains("local: 已取消发送短信"));
		app.type("确定");
		assertEquals(null, lastSms());
	}

	@Test
	public void theLastSmsIsReadAndAnswered() throws Exception {
		receiveSms("13900139000", "晚上一起吃饭吧");
		AppRun app = AppRun.start();
		app.type("读短信");
		assertTrue(app.spoken.toString(), app.spoken.stream().anyMatch(text -> text.contains("李四") && text.contains("晚上一起吃饭吧")));
		app.type("回复短信");
		app.type("我马上到");
		app.type("确定");
		assertEquals("13900139000", lastSms().getDestinationAddress());
		assertEquals("我马上到", lastSms().getText());
	}

	@Test
	public void theReplyButtonOfTheSmsDialogOpensTheSmsOnTheMainScreen() throws Exception {
		AppRun app = AppRun.start();
		Robolectric.buildActivity(SmsDialogActivity.class, smsDialog()).setup().get().findViewById(R.id.sms_dialog_ok_btn).performClick();
		app.settle();
		app.type("在的");
		app.type("确定");
		assertEquals("13900139000", lastSms().getDestinationAddress());
		assertEquals("在的", lastSms().getText());
	}

	/** The SMS dialog shown for the message 在吗 from 李四 (13900139000). */
	private static Intent smsDialog() {
		Bundle message = new Bundle();
		message.putString("callName", "李四");
		message.putString("callNum", "13900139000");
		message.putString("msg_content", "在吗");
		message.putLong("date", System.currentTimeMillis());
		return new Intent(RuntimeEnvironment.getApplication(), SmsDialogActivity.class).putExtra("bundle_key", message);
	}

	@Test
	public void aReplySpokenAfterTheSmsDialogClosesNoLongerReachesIt() throws Exception {
		AppRun app = AppRun.start();
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt(AppConstants.voiceSmsOpenKey, 1).commit();
		ActivityController<SmsDialogActivity> controller = Robolectric.buildActivity(SmsDialogActivity.class, smsDialog()).setup();
		SmsDialogActivity dialog = controller.get();
		// start a reply, speak it, and close the dialog before the speech ends
		dialog.findViewById(R.id.sms_dialog_cancel_btn).performClick();
		dialog.findViewById(R.id.sms_dialog_cancel_btn).performClick();
		dialog.findViewById(R.id.sms_dialog_close_icon).performClick();
		controller.pause().stop().destroy();
		app.settle();
		assertEquals("请说出回复内容", dialog.regText.getText().toString());
	}

	// ---------------------------------------------------------------- contacts

	@Test
	public void aContactsNumberIsShown() throws Exception {
		AppRun app = AppRun.start();
		app.type("张三的电话是多少");
		ChatItem found = item(app, "query_contact");
		assertEquals("张三", found.contact.getName());
		assertEquals("[13800138000]", found.contact.getNumbers().toString());
	}

	@Test
	public void aNewContactIsSavedOnOk() throws Exception {
		AppRun app = AppRun.start();
		app.type("新建联系人王五电话13600136000");
		app.type("确定");
		assertEquals("王五", nameOf("13600136000"));
	}

	@Test
	public void aContactCardIsSentBySms() throws Exception {
		AppRun app = AppRun.start();
		app.type("把张三的电话发给李四");
		app.type("确定");
		assertEquals("13900139000", lastSms().getDestinationAddress());
		assertEquals("张三\n13800138000", lastSms().getText());
	}

	// ---------------------------------------------------------------- phone bill

	@Test
	public void theBalanceQueryGoesToTheOperatorAndItsReplyIsShown() throws Exception {
		AppRun app = AppRun.start();
		app.type("查话费");
		// the SIM is China Mobile's (IMSI 46000...)
		assertEquals("10086", lastSms().getDestinationAddress());
		assertEquals("YE", lastSms().getText());
		deliverSms(app, "10086", "尊敬的客户，您的话费余额为12.50元。");
		passSeconds(app, 1);
		assertTrue(app.chat.toString(), app.chat.contains("local: 尊敬的客户，您的话费余额为12.50元。"));
	}

	@Test
	public void withoutAKnownNumberTheBalanceQueryAsksForIt() throws Exception {
		AppRun app = AppRun.start();
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE).edit()
				.remove(AppConstants.isInitPhoneKey).remove(AppConstants.phoneKey).commit();
		app.type("查话费");
		assertEquals(null, lastSms());
		View confirm = row(app, AppConstants.showConfirmLayoutKey);
		((EditText) ((ViewGroup) confirm.findViewById(R.id.password_layout)).getChildAt(0)).setText("13800000000");
		app.type("确定");
		assertEquals("10086", lastSms().getDestinationAddress());
	}

	// ---------------------------------------------------------------- the rules the jobs rest on

	@Test
	public void namesMatchExactlyFirstThenByPinyin() throws Exception {
		AppRun.start();
		AsrManager contacts = AsrManager.getInstance();
		contacts.loadContacts();
		// the exact name wins over the contact that sounds the same
		assertEquals("{\"call_name\":\"王芳\",\"call_num\":\"13700137001\"}", contacts.matchPinyin("王芳", -1, false, "王芳"));
		// the heard name or its pinyin, in any case and spacing
		assertEquals(2, new JSONObject(contacts.matchPinyin("汪方", -1, false, "汪方")).getJSONArray("more_call").length());
		assertEquals(2, new JSONObject(contacts.matchPinyin("Wang Fang", -1, false, "")).getJSONArray("more_call").length());
		assertEquals("", contacts.matchPinyin("赵六", -1, false, "赵六"));
	}

	@Test
	public void aSelectionOutsideTheListAsksAgain() throws Exception {
		AppRun app = AppRun.start();
		app.type("给汪方打电话");
		app.type("第五个");
		assertTrue(app.chat.toString(), app.chat.contains("local: 没有找到上一个号码"));
		passSeconds(app, 3);
		assertEquals("", lastCall(app));
	}

	@Test
	public void onlyTheOperatorsReplyAfterAQueryIsShownAsTheBalance() throws Exception {
		AppRun app = AppRun.start();
		deliverSms(app, "10086", "流量包优惠活动");
		app.type("查话费");
		deliverSms(app, "13900139000", "我到了");
		passSeconds(app, 1);
		assertFalse(app.chat.toString(), app.chat.contains("local: 流量包优惠活动"));
		assertFalse(app.chat.toString(), app.chat.contains("local: 我到了"));
	}

	// ---------------------------------------------------------------- the host's data

	/** Lets time pass on the main looper, e.g. the delay before a call is dialled. */
	static void passSeconds(AppRun app, int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		app.settle();
	}

	/** The last chat item of that type. */
	static ChatItem item(AppRun app, String type) {
		ChatItem found = null;
		for (ChatItem item : app.messages()) {
			if (type.equals(item.type)) {
				found = item;
			}
		}
		assertTrue(type + " not in the chat", found != null);
		return found;
	}

	/** The chat row the adapter draws for the last item of that type. */
	static View row(AppRun app, String type) {
		ListView list = (ListView) app.activity.findViewById(R.id.chatListview);
		View view = list.getAdapter().getView(app.messages().lastIndexOf(item(app, type)), null, list);
		app.settle();
		return view;
	}

	/** The name saved for a number in the contacts, or null. */
	static String nameOf(String number) {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME }, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
				new String[] { number }, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** The radio hands the app a new message (SMS_RECEIVED with one GSM deliver PDU). */
	static void deliverSms(AppRun app, String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(from.length());
		pdu.write(0x81); // unknown type of number, ISDN plan
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0); // protocol
		pdu.write(0x08); // UCS-2 text
		pdu.write(new byte[] { 0x52, 0x21, 0x71, 0x21, 0x00, 0x00, 0x23 }, 0, 7); // time stamp
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		intent.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		app.settle();
	}

	static void addContact(String name, String... numbers) {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		long id = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		for (String number : numbers) {
			values = new ContentValues();
			values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
			values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
			values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
			values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		}
	}

	static void receiveSms(String address, String body) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("date", System.currentTimeMillis());
		values.put("type", 1);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
	}

	static void logCall(String number, String name, int type) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.CACHED_NAME, name);
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.DATE, System.currentTimeMillis());
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}

	/** The number of the last ACTION_CALL the app started, or "". */
	static String lastCall(AppRun app) {
		String number = "";
		for (Intent intent : app.started) {
			if (Intent.ACTION_CALL.equals(intent.getAction())) {
				number = intent.getData().toString();
			}
		}
		return number;
	}

	/** The phone's default SMS line, which the app sends through. */
	static ShadowSmsManager smsManager() {
		return shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()));
	}

	static ShadowSmsManager.TextSmsParams lastSms() {
		return smsManager().getLastSentTextMessageParams();
	}

	/** A provider over one in-memory database; each subclass names its tables and views. */
	abstract static class Store extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			for (String sql : schema()) {
				db.execSQL(sql);
			}
			return true;
		}

		abstract String[] schema();

		/** The table a path is written to. */
		abstract String table(Uri uri);

		/** The table or select a path is read from. */
		String view(Uri uri) {
			return table(uri);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(view(uri));
			return builder.query(db, projection, selection, args, null, null, sort);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			long id = db.insert(table(uri), "_id", values);
			getContext().getContentResolver().notifyChange(uri, null);
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update(table(uri), values, selection, args);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete(table(uri), selection, args);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/** Contacts: raw contacts with their name and phone data rows. */
	public static final class Contacts extends Store {
		private static final String NAME = "(SELECT raw_contact_id AS rid, data1 AS display_name FROM data WHERE mimetype = '"
				+ ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "')";

		@Override
		String[] schema() {
			return new String[] { "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_type TEXT, account_name TEXT)",
					"CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)" };
		}

		@Override
		String table(Uri uri) {
			return uri.getPathSegments().get(0).equals("raw_contacts") ? "raw_contacts" : "data";
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (uri.getPath().startsWith("/phone_lookup/")) {
				return super.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, "data1 = ?",
						new String[] { uri.getLastPathSegment() }, sort);
			}
			return super.query(uri, projection, selection, args, sort);
		}

		@Override
		String view(Uri uri) {
			String path = uri.getPath();
			if (path.startsWith("/data/phones")) {
				return "(SELECT d._id AS _id, d.raw_contact_id AS contact_id, n.display_name AS display_name, d.data1 AS data1,"
						+ " d.data2 AS data2, d.data3 AS data3 FROM data d LEFT JOIN " + NAME + " n ON n.rid = d.raw_contact_id"
						+ " WHERE d.mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "')";
			}
			if (path.startsWith("/contacts")) {
				return "(SELECT r._id AS _id, n.display_name AS display_name, 1 AS has_phone_number FROM raw_contacts r LEFT JOIN "
						+ NAME + " n ON n.rid = r._id)";
			}
			return table(uri);
		}
	}

	/** The SMS store: one table; inbox rows have type 1, sent rows type 2. */
	public static final class Sms extends Store {
		@Override
		String[] schema() {
			return new String[] { "CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, person TEXT, body TEXT, date INTEGER,"
					+ " type INTEGER, read INTEGER DEFAULT 0)" };
		}

		@Override
		String table(Uri uri) {
			return "sms";
		}

		@Override
		String view(Uri uri) {
			String box = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
			return box.equals("inbox") ? "(SELECT * FROM sms WHERE type = 1)" : box.equals("sent") ? "(SELECT * FROM sms WHERE type = 2)" : "sms";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			if (!values.containsKey("type")) {
				values.put("type", uri.getPath().startsWith("/sent") ? 2 : 1);
			}
			return super.insert(uri, values);
		}
	}

	/** The call log. */
	public static final class Calls extends Store {
		@Override
		String[] schema() {
			return new String[] { "CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER, date INTEGER, duration INTEGER)" };
		}

		@Override
		String table(Uri uri) {
			return "calls";
		}
	}
}
