package com.britezo.view;

import android.database.Cursor;

import com.britezo.app.BlackListEntry;

  /**
   * Reloads blacklist entries from the DAO into the adapter off the UI thread. It then signals the
   * handler.
   */
  class LoadBlackListThread2 extends Thread
  {
    final BlackListActivity activity;
    private boolean refresh;

    LoadBlackListThread2(BlackListActivity activity, boolean refresh)
    {
      this.activity = activity;
      this.refresh = refresh;
    }

    public void run()
    {
      Cursor cursor = this.activity.dbHelper.queryAll();
      // The handler copies the entries under the same lock.
      if (cursor != null) synchronized (this.activity.lock)
      {
        int count = cursor.getCount();
        // The list is cleared and count is set before rows are added. count is the cursor's row
        // count.
        if (this.activity.model != null)
          this.activity.model.entries.clear();
        this.activity.model.count = count;
        cursor.moveToFirst();
        while ((!cursor.isAfterLast()) && (cursor != null))
        {
          String number = cursor.getString(cursor.getColumnIndex("number"));
          String name = cursor.getString(cursor.getColumnIndex("name"));
          this.activity.model.entries.add(new BlackListEntry(name, number));
          cursor.moveToNext();
        }
        cursor.close();
      }
      // Message 1 is sent even when the query returned no cursor.
      this.activity.handler.sendEmptyMessage(1);
    }
  }
