/*
 * Timeout for engine initialisation: if the loading dialog is still showing when this runs, it
 * dismisses the dialog and shows a short toast from a string resource; otherwise it does nothing.
 */
package com.britezo.view;

import android.widget.Toast;

final class InitEngineTimeoutRunnable implements Runnable
{
    final VoiceSearchActivity activity;

    InitEngineTimeoutRunnable(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void run()
    {
        if (activity.initEngineDialog != null && activity.initEngineDialog.isShowing())
        {
            activity.dismissLoadingDialog();
            Toast.makeText(activity, activity.getString(0x7f0c0072), 0).show();
        }
    }
}
