package com.britezo.view;

final class RefreshRunnable2 implements Runnable 
{
    final SettingsAdvanceActivity activity;

    RefreshRunnable2(SettingsAdvanceActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * Calls refreshOptions for its activity when run.
     */
    @Override
    public final void run() 
    {
        SettingsAdvanceActivity.refreshOptions(this.activity);
    }
}
