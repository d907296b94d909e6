package com.britezo.view;

final class AdvanceSaveRunnable implements Runnable 
{
    final SettingsAdvanceActivity activity;

    AdvanceSaveRunnable(SettingsAdvanceActivity activity) 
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
