/*
 * Applies a wakeup type confirmed in SettingOptionClickListener: mode 1 starts the wakeup service,
 * mode 2 stops it, and any other mode touches neither. It then zeroes the four call-confirm and
 * hands-free preferences, stores value under prefKey and settingWakeupTypeKey, and sends what=0 to
 * the activity's messageHandler.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

/**
 * 唤醒开启/关闭确认对话框的"确定"按钮：启动或停止唤醒服务，
 * 清零通话确认/免提相关偏好，写入唤醒类型，并向 messageHandler 发送 0。
 */
final class WakeupConfirmListener2 implements DialogInterface.OnClickListener {

    final SettingOptionClickListener owner;
    private final int wakeupMode;
    private final String prefKey;
    private final int value;

    WakeupConfirmListener2(SettingOptionClickListener paramComplexOptionListener, int wakeupMode, String prefKey, int value) {
        this.owner = paramComplexOptionListener;
        this.wakeupMode = wakeupMode;
        this.prefKey = prefKey;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (wakeupMode == 1) {
            Log.i("SettingsActivity", "start wakeup");
            VoiceApplication.getInstance().startWakeup();
        } else if (wakeupMode == 2) {
            Log.i("SettingsActivity", "stop wakeup");
            VoiceApplication.getInstance().stopWakeup();
        }
        // Each preference is written with its own editor and commit, so each write is saved
        // separately and in this order.
        owner.activity.prefs.edit().putInt(AppConstants.callConfirmKey, 0).commit();
        owner.activity.prefs.edit().putInt(AppConstants.settingCallConfirmKey, 0).commit();
        owner.activity.prefs.edit().putInt(AppConstants.callHandsoffKey, 0).commit();
        owner.activity.prefs.edit().putInt(AppConstants.settingCallHandsoffKey, 0).commit();
        owner.activity.prefs.edit().putInt(prefKey, value).commit();
        owner.activity.prefs.edit().putInt(AppConstants.settingWakeupTypeKey, value).commit();

        // The message is sent after the commits, so a handler that reads the wakeup type gets the
        // value stored just above.
        Message msg = new Message();
        msg.what = 0;
        owner.activity.messageHandler.sendMessage(msg);
        paramDialogInterface.cancel();
    }
}
