package com.britezo.database;

import android.net.Uri;

/**
 * 自定义播报格式记录: type (0 SMS, 1 call), name, phone, prefix, suffix.
 */
public class FormatProvider extends TableProvider {
	private static final String AUTHORITY = "com.britezo.provider.format";
	public static final Uri contentUri = Uri.parse("content://" + AUTHORITY + "/" + DatabaseHelper.TABLE_FORMATS);

	public FormatProvider() {
		super(DatabaseHelper.TABLE_FORMATS);
	}
}
