/*
 * If the scroll view exists, scrolls it fully down (130 is View.FOCUS_DOWN) and then plays a raw
 * sound resource; with no scroll view, neither happens.
 */
package com.britezo.view;

import com.britezo.util.AudioPlayer;

final class ScrollToBottomRunnable2
    implements Runnable
{

    final VoiceSearchActivity activity;

    ScrollToBottomRunnable2(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void run()
    {
        if (activity.voiceSearchScrollview != null)
        {
            activity.voiceSearchScrollview.fullScroll(130);
            AudioPlayer.playRawResource(activity, 0x7f06001a);
        }
    }
}
