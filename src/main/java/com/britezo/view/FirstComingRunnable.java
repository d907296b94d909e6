/*
 * Decides what happens when the voice screen is entered. The first run clears isFirstComing and,
 * if audio is enabled, hands the mic flag to a CheckSettingsThread; later runs call
 * mikeRecPressed(false) when the mic was pressed.
 */
package com.britezo.view;

import com.britezo.util.CommonUtil;

final class FirstComingRunnable implements Runnable
{
    final VoiceSearchActivity activity;
    private final boolean micPressed;

    FirstComingRunnable(VoiceSearchActivity voicesearchactivity, boolean flag)
    {
        activity = voicesearchactivity;
        micPressed = flag;
    }

    @Override
    public final void run()
    {
        if (activity.isFirstComing)
        {
            activity.isFirstComing = false;
            // With audio disabled, the first run ends here and micPressed is not acted on.
            if (CommonUtil.isAudioEnabled())
            {
                (new CheckSettingsThread(this, micPressed)).start();
            }
        } else
        if (micPressed)
        {
            activity.mikeRecPressed(false);
            return;
        }
    }
}
