package com.britezo.view;

final class BaseRefreshRunnable implements Runnable 
{
    final SettingsBaseActivity activity;

    BaseRefreshRunnable(SettingsBaseActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * The error step (posted as loadTask): shows the error dialog with defaultMessageId.
     */
    @Override
    public final void run() 
    {
        this.activity.onConnectFailed();
    }
}
