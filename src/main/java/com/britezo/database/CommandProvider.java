package com.britezo.database;

import android.net.Uri;

/**
 * 语音命令历史: command_text, command_time.
 */
public class CommandProvider extends TableProvider {
	private static final String AUTHORITY = "com.britezo.provider.command";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + DatabaseHelper.TABLE_COMMANDS);

	public CommandProvider() {
		super(DatabaseHelper.TABLE_COMMANDS);
	}
}
