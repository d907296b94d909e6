package com.britezo.view;

/**
 * Placeholder task; running it has no effect.
 */
final class EmptyRunnable    implements Runnable
{
    final VoiceSearchActivity activity;

    EmptyRunnable(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void run()
    {
    }

}
