/*
 * Dialog button handler that cancels the dialog it is attached to, whatever button index it
 * receives.
 */
package com.britezo.view;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancel, unlike dismiss, also runs the dialog's cancel listener if one is set.
        dialogInterface.cancel();
    }

    final DetailSettingsActivity activity;
}
