package com.britezo.view;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 方法描述：进度条信息处理器类
 */
final class SpeakDownloadHandler extends Handler {
    /**
     * Each message 0 advances the bar by one. ContactVerifyThread sends one message per contact.
     */
    SpeakDownloadHandler(SettingsOtherSpeakActivity settingsOtherSpeakActivity) {
        activity = settingsOtherSpeakActivity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // 令进度条前进步长个单位
            activity.downloadDialog.incrementProgressBy(1);
            // The dialog closes once progress reaches maxProgress. the final notice shows only when
            // maxProgress is positive.
            if (activity.downloadDialog.getProgress() >= activity.maxProgress) {
                activity.downloadDialog.dismiss();
                if (activity.maxProgress > 0) {
                    activity.showConfirmDialog(true);
                }
            }
            break;
        }
        super.handleMessage(msg);
    }

    /** 对象Activity */
    final SettingsOtherSpeakActivity activity;
}
