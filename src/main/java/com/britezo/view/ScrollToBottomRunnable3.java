/*
 * Scrolls the activity's scroll view to its end (130 is View.FOCUS_DOWN); voiceSearchScrollview
 * must already be set.
 */
package com.britezo.view;

final class ScrollToBottomRunnable3 implements Runnable {
    final VoiceSearchActivity activity;

    ScrollToBottomRunnable3(VoiceSearchActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        this.activity.voiceSearchScrollview.fullScroll(130);
    }
}
