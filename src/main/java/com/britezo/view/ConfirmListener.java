package com.britezo.view;

import android.content.DialogInterface;

/**
 * Confirm button that starts the sync dialog.
 */
final class ConfirmListener implements DialogInterface.OnClickListener {
    ConfirmListener(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.startSyncDialog();
    }

    final DetailSettingsActivity activity;
}
