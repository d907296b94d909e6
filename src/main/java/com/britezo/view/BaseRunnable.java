package com.britezo.view;

final class BaseRunnable implements Runnable 
{
    final SettingsBaseActivity activity;

    BaseRunnable(SettingsBaseActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * The success step (posted as saveTask) after the server check: starts the contact download.
     */
    @Override
    public final void run() 
    {
        this.activity.onReceivingContacts();
    }
}
