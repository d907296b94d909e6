package com.britezo.view;

final class BaseRunnable implements Runnable 
{
    final SettingsBaseActivity activity;

    BaseRunnable(SettingsBaseActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * Calls refreshState for its activity when run.
     */
    @Override
    public final void run() 
    {
        SettingsBaseActivity.refreshState(this.activity);
    }
}
