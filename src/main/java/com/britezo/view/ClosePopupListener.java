/*
 * Closes the dialog whose button was clicked by cancelling it, whatever the button index; no
 * setting or view of the activity is changed.
 */
package com.britezo.view;

import android.content.DialogInterface;

/**
 * 点击时关闭对话框。
 */
final class ClosePopupListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    ClosePopupListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
