package com.britezo.view;

import android.database.Cursor;

import com.britezo.app.BlackListEntry;

  /**
   * Reloads blacklist entries from the DAO into the adapter off the UI thread. It then signals the
   * handler.
   */
  class ReloadMusicThread extends Thread
  {
    final BlackListActivity activity;
    private boolean refresh;

    ReloadMusicThread(BlackListActivity activity, boolean refresh)
    {
      this.activity = activity;
      this.refresh = refresh;
    }

    public void run()
    {
      Cursor cursor = this.activity.blackListDao.queryAll();
      if (cursor != null)
      {
        int count = cursor.getCount();
        // The list is cleared and count is set before rows are added. count is the cursor's row
        // count.
        if (this.activity.blackListAdapter != null)
          this.activity.blackListAdapter.list.clear();
        this.activity.blackListAdapter.count = count;
        cursor.moveToFirst();
        while ((!cursor.isAfterLast()) && (cursor != null))
        {
          String number = cursor.getString(cursor.getColumnIndex("number"));
          String name = cursor.getString(cursor.getColumnIndex("name"));
          this.activity.blackListAdapter.list.add(new BlackListEntry(name, number));
          cursor.moveToNext();
        }
        cursor.close();
      }
      // Message 1 is sent even when the query returned no cursor.
      this.activity.handler.sendEmptyMessage(1);
    }
  }
