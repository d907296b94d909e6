package com.britezo.view;

final class AdvanceRefreshRunnable implements Runnable 
{
    final SettingsAdvanceActivity activity;

    AdvanceRefreshRunnable(SettingsAdvanceActivity activity) 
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
