package com.britezo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.britezo.app.Memo;

import java.util.ArrayList;
import java.util.List;

/**
 * 备忘表. One column per stored Memo field (id to remindFlag); id is the row id.
 */
public class MemoDao {
	private static final String[] COLUMNS = { "_id", "title", "text", "time", "year", "month", "day", "hour",
			"minute", "second", "remind_time", "period_type", "period_value", "repeat_type", "repeat_value",
			"repeat_days", "category", "status", "last_remind_date", "remind_flag" };

	private final DatabaseHelper helper;

	public MemoDao(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Stores a new memo and returns its id (-1 on failure). memo.id is not read.
	 */
	public final int insert(Memo memo) {
		return (int) helper.getWritableDatabase().insert(DatabaseHelper.TABLE_MEMOS, null, toValues(memo));
	}

	/**
	 * Every memo, oldest first.
	 */
	public final List<Memo> queryAll() {
		List<Memo> memos = new ArrayList<Memo>();
		Cursor cursor = helper.getReadableDatabase().query(DatabaseHelper.TABLE_MEMOS, COLUMNS, null, null, null,
				null, "_id");
		try {
			while (cursor.moveToNext()) {
				memos.add(fromCursor(cursor));
			}
		} finally {
			cursor.close();
		}
		return memos;
	}

	/**
	 * Writes every stored field of the memo with this id. Returns the number of rows changed.
	 */
	public final int updateMemo(Memo memo) {
		return helper.getWritableDatabase().update(DatabaseHelper.TABLE_MEMOS, toValues(memo), "_id=?",
				new String[] { String.valueOf(memo.id) });
	}

	public final boolean delete(int id) {
		return helper.getWritableDatabase().delete(DatabaseHelper.TABLE_MEMOS, "_id=?",
				new String[] { String.valueOf(id) }) > 0;
	}

	/**
	 * True while some memo is still open (status 1).
	 */
	public final boolean hasUncheckedMemo() {
		Cursor cursor = helper.getReadableDatabase().query(DatabaseHelper.TABLE_MEMOS, new String[] { "_id" },
				"status=?", new String[] { "1" }, null, null, null, "1");
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private static ContentValues toValues(Memo memo) {
		ContentValues values = new ContentValues();
		values.put("title", memo.title);
		values.put("text", memo.text);
		values.put("time", memo.time);
		values.put("year", memo.year);
		values.put("month", memo.month);
		values.put("day", memo.day);
		values.put("hour", memo.hour);
		values.put("minute", memo.minute);
		values.put("second", memo.second);
		values.put("remind_time", memo.remindTime);
		values.put("period_type", memo.periodType);
		values.put("period_value", memo.periodValue);
		values.put("repeat_type", memo.repeatType);
		values.put("repeat_value", memo.repeatValue);
		values.put("repeat_days", memo.repeatDays);
		values.put("category", memo.category);
		values.put("status", memo.status);
		values.put("last_remind_date", memo.lastRemindDate);
		values.put("remind_flag", memo.remindFlag);
		return values;
	}

	/**
	 * Reads a row of COLUMNS, in that order.
	 */
	private static Memo fromCursor(Cursor cursor) {
		Memo memo = new Memo();
		memo.id = cursor.getInt(0);
		memo.title = cursor.getString(1);
		memo.text = cursor.getString(2);
		memo.time = cursor.getString(3);
		memo.year = cursor.getInt(4);
		memo.month = cursor.getInt(5);
		memo.day = cursor.getInt(6);
		memo.hour = cursor.getInt(7);
		memo.minute = cursor.getInt(8);
		memo.second = cursor.getInt(9);
		memo.remindTime = cursor.getLong(10);
		memo.periodType = cursor.getString(11);
		memo.periodValue = cursor.getString(12);
		memo.repeatType = cursor.getInt(13);
		memo.repeatValue = cursor.getString(14);
		memo.repeatDays = cursor.getString(15);
		memo.category = cursor.getInt(16);
		memo.status = cursor.getInt(17);
		memo.lastRemindDate = cursor.getString(18);
		memo.remindFlag = cursor.getInt(19);
		return memo;
	}
}
