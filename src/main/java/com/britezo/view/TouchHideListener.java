/*
 * Touch listener that sets the scroll edit layout to mode 0 on every touch event. It returns
 * false, leaving the event unconsumed for other handlers.
 */
package com.britezo.view;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideListener implements View.OnTouchListener {
    final VoiceSearchActivity activity;

    TouchHideListener(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.m_ScrollEditLayout.setMode(0);
        return false;
	}
}
