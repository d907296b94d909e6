/*
 * Runs one request off the UI thread. It writes content as UTF-8 bytes to url through NetworkUtil
 * and reads the response text. On success it posts ResultParseTask with the fromVoice flag to the
 * UI thread. On any exception it posts RequestErrorNotifyTask and reports the stack trace to
 * analytics. The finally block closes the connection if one was made and always posts
 * RequestDismissTask, which is queued after the result or error task.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.dialog.LoadingDialog;
import com.britezo.util.NetworkUtil;

  class SocketRequestThread extends Thread
  {
    final VoiceSearchActivity activity;
    /**
     * Passed unchanged to ResultParseTask and from there to parseResult.
     */
    private final boolean fromVoice;
    private final com.britezo.dialog.LoadingDialog dialog;
    private final String content;
    private final String url;

    SocketRequestThread(VoiceSearchActivity activity, String url, String content, LoadingDialog dialog, boolean fromVoice)
    {
      this.activity = activity;
      this.url = url;
      this.content = content;
      this.dialog = dialog;
      this.fromVoice = fromVoice;
    }

    public void run()
    {
      NetworkUtil networkUtil = null;
      try
      {
        networkUtil = new NetworkUtil(this.url);
        networkUtil.open();
        // The body must be written before sendRequest, which returns the response text.
        networkUtil.getOutputStream().write(this.content.getBytes("utf-8"));
        String result = networkUtil.sendRequest();
        Log.i(AppConstants.TAG, "content:" + this.content + ",return:" + result);
        this.activity.runOnUiThread(new ResultParseTask(this, result, this.fromVoice));
        return;
      }
      catch (Exception exception)
      {
        this.activity.runOnUiThread(new RequestErrorNotifyTask(this));
        com.britezo.common.AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", com.britezo.util.CommonUtil.stackTraceToString(exception));
        return;
      }
      finally
      {
        // networkUtil is still null only when the NetworkUtil constructor itself threw.
        if (networkUtil != null)
          networkUtil.close();
        this.activity.runOnUiThread(new RequestDismissTask(this, this.dialog));
      }
    }
  }
