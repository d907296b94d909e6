package com.britezo.view;

final class OtherSpeakRunnable implements Runnable 
{
    final SettingsOtherSpeakActivity activity;

    OtherSpeakRunnable(SettingsOtherSpeakActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * Calls refreshOptionRows for its activity when run.
     */
    @Override
    public final void run() 
    {
        SettingsOtherSpeakActivity.refreshOptionRows(this.activity);
    }
}
