/*
 * Cancels the wakeup confirmation dialog; nothing is written, so the wakeup type preference and
 * the row label keep their earlier values.
 */
package com.britezo.view;

import android.content.DialogInterface;

/**
 * 唤醒开启/关闭确认对话框的取消按钮，点击时仅关闭对话框。
 */
final class WakeupCancelListener implements DialogInterface.OnClickListener {

    final SettingOptionClickListener owner;

    WakeupCancelListener(SettingOptionClickListener paramComplexOptionListener) {
        this.owner = paramComplexOptionListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
