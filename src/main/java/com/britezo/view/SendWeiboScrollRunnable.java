/*
 * Scrolls the activity, reached through the owning SendWeiboRunnable, to the bottom (130 is
 * View.FOCUS_DOWN) and plays the send sound; both are skipped when the scroll view is null.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.util.AudioPlayer;

final class SendWeiboScrollRunnable implements Runnable {
    final SendWeiboRunnable owner;

    SendWeiboScrollRunnable(SendWeiboRunnable parent) {
        this.owner = parent;
    }

    @Override
    public final void run() {
        if (this.owner.activity.voiceSearchScrollview != null) {
            this.owner.activity.voiceSearchScrollview.fullScroll(130);
            AudioPlayer.playRawResource(this.owner.activity, R.raw.send);
        }
    }
}
