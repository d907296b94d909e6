/*
 * Cancels the voice pack download prompt; nothing is written, so the switch preference and its
 * check box keep their earlier state.
 */
package com.britezo.view;

import android.content.DialogInterface;

/**
 * 语音包下载确认对话框的"取消"按钮，只关闭对话框。
 */
final class DownloadCancelListener implements DialogInterface.OnClickListener {

    final SwitchClickListener owner;

    DownloadCancelListener(SwitchClickListener paramClockPartInfo) {
        this.owner = paramClockPartInfo;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
