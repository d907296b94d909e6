package com.britezo.view;

final class OtherSpeakRunnable implements Runnable 
{
    final SettingsOtherSpeakActivity activity;

    OtherSpeakRunnable(SettingsOtherSpeakActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * The error step, posted after a failed check or download: shows defaultMessageRes.
     */
    @Override
    public final void run() 
    {
        this.activity.showConfirmDialog(false);
    }
}
