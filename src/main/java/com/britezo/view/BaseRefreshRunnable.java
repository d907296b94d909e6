package com.britezo.view;

final class BaseRefreshRunnable implements Runnable 
{
    final SettingsBaseActivity activity;

    BaseRefreshRunnable(SettingsBaseActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * Calls refreshItems for its activity when run.
     */
    @Override
    public final void run() 
    {
        SettingsBaseActivity.refreshItems(this.activity);
    }
}
