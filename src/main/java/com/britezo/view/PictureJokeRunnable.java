/*
 * Calls jumpToLast on picture_jokeview_layout, which must already be non-null when this runs
 * because no check is made.
 */
package com.britezo.view;

final class PictureJokeRunnable implements Runnable
{
    final VoiceSearchActivity activity;

    PictureJokeRunnable(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void run()
    {
        activity.picture_jokeview_layout.jumpToLast();
    }
}
