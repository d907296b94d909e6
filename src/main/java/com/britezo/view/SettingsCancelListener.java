package com.britezo.view;

import android.content.DialogInterface;

/**
 * Dialog button handler that cancels its own dialog for any button index, saving nothing.
 */
final class SettingsCancelListener implements DialogInterface.OnClickListener {
    SettingsCancelListener(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    final DetailSettingsActivity activity;
}
