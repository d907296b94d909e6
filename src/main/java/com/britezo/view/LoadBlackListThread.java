/*
 * Reloads the blacklist from dbHelper on its own thread into the activity's model, replacing the
 * old entries and setting the count. It then posts message 1 to the activity's handler when
 * refresh is set, and message 2 otherwise. checkedCount is reset to 0 before the query. When
 * queryAll returns null the model is left as it was, but the message is still sent.
 */
package com.britezo.view;

import android.database.Cursor;

import com.britezo.app.BlackListEntry;

final class LoadBlackListThread extends Thread
{
	final BlackListMainActivity activity;
	private boolean refresh;
	
	LoadBlackListThread(BlackListMainActivity activity, boolean refresh)
	{
		this.activity = activity;
		this.refresh = refresh;
	}
	
	public final void run()
	{
		int count = 0;
		this.activity.checkedCount = 0;
		Cursor cursor = this.activity.dbHelper.queryAll();
		if (cursor != null)
		{
			count = cursor.getCount();
			if (activity.model != null)
			{
				activity.model.entries.clear();
			}
			activity.model.count = count;
			// Each row's "number" and "name" columns become one BlackListEntry, kept in cursor
			// order. The cursor is closed after the last row.
			cursor.moveToFirst();
			while (!cursor.isAfterLast() && (cursor != null))
			{
				String number = cursor.getString(cursor.getColumnIndex("number"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				activity.model.entries.add(new BlackListEntry(name, number));
				cursor.moveToNext();
			}
			cursor.close();
		}
		
		if (this.refresh)
		{
			this.activity.handler.sendEmptyMessage(1);
		}
		else
		{
			this.activity.handler.sendEmptyMessage(2);
		}
	}
}
