/*
 * Advances the download dialog by one step for each what=0 message and closes it once progress
 * reaches maxProgress; other codes reach only the base handler.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;

/**
 * 下载进度 Handler：每收到 what=0 将进度条加一，达到 maxProgress 时关闭 downloadDialog，
 * 并在 maxProgress>0 时调用 showPermissionDialog()。
 */
final class ProgressHandler2 extends Handler {

    final SettingsActivity activity;

    ProgressHandler2(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.downloadDialog.incrementProgressBy(1);
                if (activity.downloadDialog.getProgress() >= activity.maxProgress) {
                    activity.downloadDialog.dismiss();
                    // With maxProgress at -1 after a cancel, progress is already past it, so the
                    // dialog is dismissed but the permission dialog is skipped; with maxProgress
                    // 3, the third message dismisses the dialog and shows the permission dialog.
                    if (activity.maxProgress > 0) {
                        SettingsActivity.showPermissionDialog(activity);
                    }
                }
                break;
        }
        super.handleMessage(msg);
    }
}
