package com.britezo.view;

import android.content.DialogInterface;

final class OtherSpeakDismissListener implements DialogInterface.OnDismissListener 
{
    final SettingsOtherSpeakActivity activity;

    OtherSpeakDismissListener(SettingsOtherSpeakActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * Sets -1 so code checking maxProgress < 0 treats the run as cancelled.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) 
    {
        this.activity.maxProgress = -1;
    }
}
