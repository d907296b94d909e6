/*
 * Marks the download as abandoned by setting maxProgress to -1 when the dialog closes;
 * ContactsCheckThread stops at its next contact once it sees a negative value.
 */
package com.britezo.view;

import android.content.DialogInterface;

/**
 * 对话框关闭时将 maxProgress 重置为 -1，使下载线程停止。
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final SettingsActivity activity;

    DialogDismissListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface) {
        activity.maxProgress = -1;
    }
}
