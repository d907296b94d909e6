/*
 * Runs one request off the UI thread. It writes content as UTF-8 bytes to url through NetworkUtil
 * and reads the response text. On success it posts PlainResultParseTask to the UI thread. On any
 * exception it posts PlainRequestErrorNotifyTask and reports the stack trace to analytics. The
 * finally block closes the connection if one was made and always posts PlainRequestDismissTask, so
 * the dialog is dismissed after the result or error task in both cases.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.dialog.LoadingDialog;
import com.britezo.util.NetworkUtil;

  class SocketPlainRequestThread extends Thread
  {
    final VoiceSearchActivity activity;
    private final String content;
    private final LoadingDialog dialog;
    private final String url;

    SocketPlainRequestThread(VoiceSearchActivity activity, String url, String content, LoadingDialog dialog)
    {
      this.activity = activity;
      this.url = url;
      this.content = content;
      this.dialog = dialog;
    }

    public void run()
    {
      NetworkUtil networkUtil = null;
      try
      {
        networkUtil = new NetworkUtil(this.url);
        networkUtil.open();
        networkUtil.getOutputStream().write(this.content.getBytes("utf-8"));
        String result = networkUtil.sendRequest();
        Log.i(AppConstants.TAG, "content:" + this.content + ",return:" + result);
        this.activity.runOnUiThread(new PlainResultParseTask(this, result));
        return;
      }
      catch (Exception exception)
      {
        this.activity.runOnUiThread(new PlainRequestErrorNotifyTask(this));
        com.britezo.common.AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", com.britezo.util.CommonUtil.stackTraceToString(exception));
        return;
      }
      finally
      {
        // networkUtil is still null only when the NetworkUtil constructor itself threw.
        if (networkUtil != null)
          networkUtil.close();
        this.activity.runOnUiThread(new PlainRequestDismissTask(this, this.dialog));
      }
    }
  }
