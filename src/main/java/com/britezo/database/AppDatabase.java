package com.britezo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.britezo.app.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用表: app_name, package_name, pinyin (upper case), version.
 */
public class AppDatabase {
	private final DatabaseHelper helper;

	public AppDatabase(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	/**
	 * 全部应用, in insertion order. An empty table gives an empty list.
	 */
	public final List<AppInfo> getAllApps() {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		Cursor cursor = helper.getReadableDatabase().query(DatabaseHelper.TABLE_APPS,
				new String[] { "app_name", "package_name", "pinyin", "version" }, null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				AppInfo app = new AppInfo();
				app.appName = cursor.getString(0);
				app.packageName = cursor.getString(1);
				app.pinyinName = cursor.getString(2);
				app.versionCode = cursor.getString(3);
				apps.add(app);
			}
		} finally {
			cursor.close();
		}
		return apps;
	}

	/**
	 * Inserts every app in one transaction. Returns true only when all rows went in; otherwise
	 * nothing is kept.
	 */
	public final boolean insertApps(List<AppInfo> apps) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (AppInfo app : apps) {
				ContentValues values = new ContentValues();
				values.put("app_name", app.appName);
				values.put("package_name", app.packageName);
				values.put("pinyin", app.pinyinName);
				values.put("version", app.versionCode);
				if (db.insert(DatabaseHelper.TABLE_APPS, null, values) == -1L) {
					return false;
				}
			}
			db.setTransactionSuccessful();
			return true;
		} finally {
			db.endTransaction();
		}
	}
}
