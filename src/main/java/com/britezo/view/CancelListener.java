/*
 * Dialog button handler that cancels its own dialog, for any button index passed in.
 */
package com.britezo.view;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
    CancelListener(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancel runs any cancel listener on the dialog before it closes.
        dialogInterface.cancel();
    }

    final DetailSettingsActivity activity;
}
