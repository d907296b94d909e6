/*
 * Calls show on the SmsUtil singleton with the activity's mContext, deferring that call to
 * whichever thread or handler runs this.
 */
package com.britezo.view;

import com.britezo.util.SmsUtil;

final class ShowRecognizerRunnable    implements Runnable
{
    final VoiceSearchActivity activity;

    ShowRecognizerRunnable(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void run()
    {
        SmsUtil.getInstance().show(activity.mContext);
    }

}
