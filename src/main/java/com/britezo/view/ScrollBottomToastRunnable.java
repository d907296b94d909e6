/*
 * Scrolls the activity's scroll view to the bottom and plays the send sound; 130 is
 * View.FOCUS_DOWN. Does nothing when the scroll view is null.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.util.AudioPlayer;

final class ScrollBottomToastRunnable implements Runnable {
    final VoiceSearchActivity activity;

    ScrollBottomToastRunnable(VoiceSearchActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        if (this.activity.voiceSearchScrollview != null) {
            this.activity.voiceSearchScrollview.fullScroll(130);
            AudioPlayer.playRawResource(this.activity, R.raw.send);
        }
    }
}
