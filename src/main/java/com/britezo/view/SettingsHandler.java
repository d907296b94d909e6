/*
 * Answers what=0, the code WakeupConfirmListener2 sends after saving a wakeup type, by calling
 * refreshWakeupLabel; the base handler sees each message first and other codes are ignored.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;

/**
 * SettingsActivity 的消息处理：what 为 0 时调用 refreshWakeupLabel()。
 */
final class SettingsHandler extends Handler {

    final SettingsActivity activity;

    SettingsHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.refreshWakeupLabel();
                break;
            default:
                break;
        }
    }
}
