/*
 * Run on the UI thread when SendEducationThread fails with an exception; it speaks the same string
 * resource that a fail reply uses.
 */
package com.britezo.view;

final class NotifyFailRunnable   implements Runnable
{
    final SendEducationThread parent;

    NotifyFailRunnable(SendEducationThread educationthread)
    {
        parent = educationthread;
    }

    @Override
    public final void run()
    {
        parent.activity.addChatItemVoiceNotify("local", parent.activity.getString(0x7f0c034e));
    }
}
