/*
 * Holds the activity passed at construction as a package-visible field, though run never reads it.
 */
package com.britezo.view;

final class EmptyVoiceSearchRunnable implements Runnable
{
    final VoiceSearchActivity activity;

    EmptyVoiceSearchRunnable(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    /**
     * Default noop
     */
    @Override
    public final void run()
    {
    }

}
