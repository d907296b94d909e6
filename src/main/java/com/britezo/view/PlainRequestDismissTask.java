/*
 * Cleanup that SocketPlainRequestThread posts to the UI thread from its finally block, after
 * success or failure. It dismisses the loading dialog and scrolls the activity's scroll view. It
 * then restarts wake-up listening and calls disConnectMobile with the activity's handler.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.dialog.LoadingDialog;

  final class PlainRequestDismissTask
    implements Runnable
  {
    final SocketPlainRequestThread owner;
    private final LoadingDialog dialog;

    PlainRequestDismissTask(SocketPlainRequestThread owner, LoadingDialog dialog)
    {
      this.owner = owner;
      this.dialog = dialog;
    }

    public final void run()
    {
      this.dialog.dismiss();
      this.owner.activity.voiceSearchScrollview.fullScroll(130);
      VoiceApplication.getInstance().startWakeup();
      VoiceApplication.getInstance().disConnectMobile(this.owner.activity.mHandler);
    }
  }
