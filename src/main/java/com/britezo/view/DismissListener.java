/*
 * Sets maxProgress to -1 when its dialog is dismissed, which the contact fetch loop checks before
 * each contact.
 */
package com.britezo.view;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    DismissListener(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.maxProgress = -1;
    }

    final DetailSettingsActivity activity;
}
