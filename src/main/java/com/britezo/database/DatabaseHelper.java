package com.britezo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.britezo.VoiceApplication;
import com.britezo.app.FormatRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用数据库: one database file holding the tables of the DAOs (apps, blacklist, memos) and of the
 * providers (commands, messages, formats). The custom announcement formats are read and changed
 * through FormatProvider, so screens watching FormatProvider.contentUri see the changes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "britezo.db";
	private static final int DATABASE_VERSION = 1;

	static final String TABLE_APPS = "apps";
	static final String TABLE_BLACKLIST = "blacklist";
	static final String TABLE_MEMOS = "memos";
	static final String TABLE_COMMANDS = "commands";
	static final String TABLE_MESSAGES = "messages";
	static final String TABLE_FORMATS = "formats";

	private static DatabaseHelper instance = null;

	private final Context appContext;

	private DatabaseHelper(Context appContext) {
		super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.appContext = appContext;
	}

	/**
	 * The helper of the running application.
	 */
	public static DatabaseHelper getInstance() {
		return getInstance(VoiceApplication.getInstance());
	}

	/**
	 * One helper per application; a new application (as in a fresh test run) gets a new one.
	 */
	static synchronized DatabaseHelper getInstance(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.appContext != appContext) {
			instance = new DatabaseHelper(appContext);
		}
		return instance;
	}

	/**
	 * Opens the database, creating its tables on first use.
	 */
	public static void init() {
		getInstance().getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_APPS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, "
				+ "package_name TEXT, pinyin TEXT, version TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_BLACKLIST + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
				+ "number TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_MEMOS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
				+ "text TEXT, time TEXT, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER, "
				+ "second INTEGER, remind_time INTEGER, period_type TEXT, period_value TEXT, repeat_type INTEGER, "
				+ "repeat_value TEXT, repeat_days TEXT, category INTEGER, status INTEGER, last_remind_date TEXT, "
				+ "remind_flag INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_COMMANDS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "command_text TEXT, command_time TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_MESSAGES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, notice_id TEXT, "
				+ "type INTEGER DEFAULT 1, sender_id TEXT, sender_name TEXT, sender_pic TEXT, title TEXT, "
				+ "content TEXT, send_time TEXT, is_open TEXT, sort_type TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_FORMATS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, "
				+ "name TEXT, phone TEXT, prefix TEXT, suffix TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The custom announcement saved for this phone number and type (0 SMS, 1 call): its prefix,
	 * name and suffix joined. "" when there is none.
	 */
	public static String getCustomPrompt(Context context, int type, String name, String phone) {
		if (phone == null || phone.length() == 0) {
			return "";
		}
		Cursor cursor = context.getContentResolver().query(FormatProvider.contentUri,
				new String[] { "prefix", "name", "suffix" }, "type=? AND phone=?",
				new String[] { String.valueOf(type), phone }, "_id DESC");
		if (cursor == null) {
			return "";
		}
		try {
			if (!cursor.moveToFirst()) {
				return "";
			}
			return text(cursor.getString(0)) + text(cursor.getString(1)) + text(cursor.getString(2));
		} finally {
			cursor.close();
		}
	}

	/**
	 * The saved custom announcements of one type, oldest first: title is the name, subtitle the
	 * phone number.
	 */
	public static List<FormatRecord> queryRecords(Context context, int type) {
		List<FormatRecord> records = new ArrayList<FormatRecord>();
		Cursor cursor = context.getContentResolver().query(FormatProvider.contentUri,
				new String[] { "name", "phone", "prefix", "suffix" }, "type=?", new String[] { String.valueOf(type) },
				"_id");
		if (cursor == null) {
			return records;
		}
		try {
			while (cursor.moveToNext()) {
				FormatRecord record = new FormatRecord();
				record.type = type;
				record.title = cursor.getString(0);
				record.subtitle = cursor.getString(1);
				record.prefix = text(cursor.getString(2));
				record.suffix = text(cursor.getString(3));
				records.add(record);
			}
		} finally {
			cursor.close();
		}
		return records;
	}

	/**
	 * Deletes the custom announcements saved for this phone number. A null number deletes nothing.
	 */
	public static void deleteRecord(Context context, String phone) {
		if (phone == null) {
			return;
		}
		context.getContentResolver().delete(FormatProvider.contentUri, "phone=?", new String[] { phone });
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
