package com.britezo.view;

final class DelayedRefreshRunnable2 implements Runnable 
{
    final SettingsAdvanceActivity activity;

    DelayedRefreshRunnable2(SettingsAdvanceActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * Calls refreshItems for its activity when run.
     */
    @Override
    public final void run() 
    {
        SettingsAdvanceActivity.refreshItems(this.activity);
    }
}
