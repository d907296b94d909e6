/*
 * Dialog button handler that saves activity.seekValue, which SeekBarListener updates on every bar
 * change, under voiceIflySpeedKey. It ignores the button index.
 */
package com.britezo.view;

import android.content.DialogInterface;

import com.britezo.common.AppConstants;

final class SaveProgressListener implements DialogInterface.OnClickListener {
    SaveProgressListener(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    	activity.prefs.edit().putInt(AppConstants.voiceIflySpeedKey, activity.seekValue).commit();
    }

    final DetailSettingsActivity activity;
}
