/*
 * Runnable posted to a handler that paints the given label's background with
 * ThemeColors.primaryColor.
 */
package com.britezo.common;

import android.widget.TextView;

final class SetColorTask implements Runnable {
    private final TextView view;

    SetColorTask(TextView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setBackgroundColor(ThemeColors.primaryColor);
    }
}
