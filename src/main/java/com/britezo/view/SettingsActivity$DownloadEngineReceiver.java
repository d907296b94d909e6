/*
 * Broadcast receiver tied to one SettingsActivity: for an intent with a non-null action whose
 * extra type is 1 and whose extra value is 1, it calls refreshAllItems so the rows are repainted;
 * any other type or value is ignored.
 */
package com.britezo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SettingsActivity$DownloadEngineReceiver extends BroadcastReceiver
{
  final SettingsActivity activity;

  public SettingsActivity$DownloadEngineReceiver(SettingsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Log.d("SettingsActivity", "The DownloadEngineReceiver is onReceive");
    if ((intent == null) || (intent.getAction() == null))
      return;
    int type = intent.getIntExtra("UPDATE_SETTING_ACTIVITY_EXTRA", 0);
    int value = intent.getIntExtra("UPDATE_SETTING_ACTIVITY_EXTRA_VALUE",0);

    switch (type) {
      case 1://离线引擎加载
        if (value == 1) {//加载成功
         activity.refreshAllItems();
        }
        break;
    }
  }
}
