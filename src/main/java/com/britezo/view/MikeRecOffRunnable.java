/*
 * Lets mikeRecPressed(false) be posted to a handler or thread instead of being called directly.
 */
package com.britezo.view;

final class MikeRecOffRunnable
    implements Runnable
{

    final VoiceSearchActivity activity;

    MikeRecOffRunnable(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void run()
    {
        activity.mikeRecPressed(false);
    }
}
