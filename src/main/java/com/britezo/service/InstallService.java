/*
 * Handles start requests carrying an APK path and a notification id: it cancels that notification
 * through the download task's shared manager, then starts installing the APK. A null intent or a
 * missing extra skips the matching step, and any exception is sent to analytics.
 */
package com.britezo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.EngineDownloadTask;
import com.britezo.util.StringUtils;

public class InstallService extends Service
{

  /**
   * Not bindable; only start requests are handled.
   */
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    if (paramIntent == null)
      return super.onStartCommand(paramIntent, paramInt1, paramInt2);
    try
    {
      String str = paramIntent.getStringExtra("apk_path");
      int i = paramIntent.getIntExtra("notify_id", -1);
      // -1 is the default when no notify_id was passed, so no notification is cancelled.
      if ((i != -1) && (EngineDownloadTask.notificationManager != null))
        EngineDownloadTask.notificationManager.cancel(i);
      if (str != null)
        StringUtils.installApk(getApplicationContext(), str);
      return super.onStartCommand(paramIntent, paramInt1, paramInt2);
    }
    catch (Exception localException)
    {
      AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "InstallService", CommonUtil.stackTraceToString(localException));
    }
    return super.onStartCommand(paramIntent, paramInt1, paramInt2);
  }
}
