/*
 * Runnable bound to an activity whose run does nothing; the stored activity is never read.
 */
package com.britezo.view;

final class NoopRunnable    implements Runnable
{
    final VoiceSearchActivity activity;

    NoopRunnable(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void run()
    {
    }

}
