package com.britezo.view;

import android.content.DialogInterface;

/**
 * Confirm button of the off-wifi notice: starts the sync dialog anyway.
 */
final class SyncAnywayListener implements DialogInterface.OnClickListener {
    SyncAnywayListener(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.startSyncDialog();
    }

    final DetailSettingsActivity activity;
}
