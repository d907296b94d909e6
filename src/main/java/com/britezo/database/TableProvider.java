package com.britezo.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * A provider over one table of DatabaseHelper. Selections take their values as selectionArgs.
 * Every change is reported on the URI it came through.
 */
abstract class TableProvider extends ContentProvider {
	private final String table;

	TableProvider(String table) {
		this.table = table;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.britezo." + table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = DatabaseHelper.getInstance(getContext()).getReadableDatabase()
				.query(table, projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = DatabaseHelper.getInstance(getContext()).getWritableDatabase().insert(table, null, values);
		if (id == -1L) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = DatabaseHelper.getInstance(getContext()).getWritableDatabase()
				.update(table, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = DatabaseHelper.getInstance(getContext()).getWritableDatabase()
				.delete(table, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
