/*
 * Dials the number held in the activity's getCallNum field, and does nothing when that field is
 * empty. When VoiceApplication reports a true Bt state, the activity is finished before callPhone
 * runs. Any exception goes to analytics.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;

  final class CallPhoneTask
    implements Runnable
  {
    final VoiceSearchActivity activity;

    CallPhoneTask(VoiceSearchActivity activity)
    {
      this.activity = activity;
    }

    public final void run()
    {
      try
      {
        if (com.britezo.util.StringUtils.isNotEmpty(this.activity.getCallNum))
        {
          if (VoiceApplication.getInstance().getBtState())
            this.activity.finish();
          this.activity.callPhone(this.activity.getCallNum);
        }
      }
      catch (Exception exception)
      {
        com.britezo.common.AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", com.britezo.util.CommonUtil.stackTraceToString(exception));
      }
    }
  }
