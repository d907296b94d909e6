package com.britezo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 黑名单表: name, number.
 */
public class BlackListDatabase {
	private final DatabaseHelper helper;
	private SQLiteDatabase db = null;

	public BlackListDatabase(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	public final void open() {
		db = helper.getWritableDatabase();
	}

	/**
	 * Drops this object's handle. The database itself is shared and stays open for the other
	 * users.
	 */
	public final void close() {
		db = null;
	}

	/**
	 * Columns _id, name and number, oldest entry first. The caller closes the cursor.
	 */
	public final Cursor queryAll() {
		return database().query(DatabaseHelper.TABLE_BLACKLIST, new String[] { "_id", "name", "number" }, null,
				null, null, null, "_id");
	}

	/**
	 * Returns the new row id, or -1 on failure.
	 */
	public final long insert(String name, String number) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("number", number);
		return database().insert(DatabaseHelper.TABLE_BLACKLIST, null, values);
	}

	/**
	 * Rewrites the entry stored under oldNumber. Returns the number of rows changed.
	 */
	public final int update(String number, String name, String oldNumber) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("number", number);
		return database().update(DatabaseHelper.TABLE_BLACKLIST, values, "number=?", new String[] { oldNumber });
	}

	/**
	 * Deletes the entries with this number. Returns the number of rows deleted.
	 */
	public final int delete(String number) {
		return database().delete(DatabaseHelper.TABLE_BLACKLIST, "number=?", new String[] { number });
	}

	public final void clear() {
		database().delete(DatabaseHelper.TABLE_BLACKLIST, null, null);
	}

	/**
	 * The handle from open(), or the shared database when open() has not been called (the list
	 * screen clears without opening).
	 */
	private SQLiteDatabase database() {
		return db != null ? db : helper.getWritableDatabase();
	}
}
