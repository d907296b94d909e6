/*
 * Shows the seek bar's value in a text view as it moves and copies it into activity.seekValue,
 * which SaveProgressListener later stores. Touch start and stop are ignored.
 */
package com.britezo.view;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    SeekBarListener(DetailSettingsActivity detailSettingsActivity, TextView speedTextView) {
        activity = detailSettingsActivity;
        textView = speedTextView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        textView.setText((new StringBuilder())
                .append(i)
                .toString());
        // Set on every change, whether from the user or from code, so seekValue tracks the last
        // bar position.
        activity.seekValue = i;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }

    final DetailSettingsActivity activity;
    private final TextView textView;
}
