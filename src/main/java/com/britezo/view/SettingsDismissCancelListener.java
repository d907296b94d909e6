package com.britezo.view;

import android.content.DialogInterface;

/**
 * Dialog button handler that cancels the dialog it belongs to, whatever button was pressed, and
 * stores nothing.
 */
final class SettingsDismissCancelListener implements DialogInterface.OnClickListener {
    SettingsDismissCancelListener(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }

    final DetailSettingsActivity activity;
}
