/*
 * Advances play_news_layout with nextPage; the layout must be non-null when this runs.
 */
package com.britezo.view;

final class PlayNewsRunnable    implements Runnable
{
    final VoiceSearchActivity activity;

    PlayNewsRunnable(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void run()
    {
        activity.play_news_layout.nextPage();
    }

}
