/*
 * Delivers SendEducationThread's reply message on the UI thread; the text is empty when the
 * reply's result is neither ok nor fail.
 */
package com.britezo.view;

final class NotifyVoiceRunnable    implements Runnable
{
    final SendEducationThread parent;
    private final String text;

    NotifyVoiceRunnable(SendEducationThread educationthread, String s)
    {
        parent = educationthread;
        text = s;
    }

    @Override
    public final void run()
    {
        parent.activity.addChatItemVoiceNotify("local", text);
    }

}
