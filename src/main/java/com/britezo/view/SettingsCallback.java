/*
 * Completion hook for the delayed welcome sound in CheckSettingsThread. When the mic had been
 * pressed, it calls mikeRecPressed(false) on the activity, reached through that thread's
 * FirstComingRunnable.
 */
package com.britezo.view;

import com.britezo.event.Callback;

final class SettingsCallback
    implements Callback
{
    final CheckSettingsThread parent;
    private final boolean micPressed;

    SettingsCallback(CheckSettingsThread checksettingsthread, boolean flag)
    {
        parent = checksettingsthread;
        micPressed = flag;
    }

    @Override
    public final void onComplete()
    {
        if (micPressed)
        {
            parent.parent.activity.mikeRecPressed(false);
        }
    }
}
