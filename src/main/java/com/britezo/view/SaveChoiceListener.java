/*
 * Single-choice dialog handler that stores the tapped index under voiceIflyPersonKey and then
 * cancels the dialog. It writes every choice, including the current one.
 */
package com.britezo.view;

import android.content.DialogInterface;

import com.britezo.common.AppConstants;

final class SaveChoiceListener implements DialogInterface.OnClickListener {
    SaveChoiceListener(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    	activity.prefs.edit().putInt(AppConstants.voiceIflyPersonKey, i).commit();
        dialogInterface.cancel();
    }

    final DetailSettingsActivity activity;
}
