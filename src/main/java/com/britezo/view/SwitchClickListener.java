/*
 * Toggles an on/off setting when its row is clicked: the item id picks a preference key and the
 * new value is one minus the stored value, so a stored 0 becomes 1 and 1 becomes 0. Most keys are
 * saved at once; the check box is redrawn, the row is refreshed and the activity is told through
 * updateCallbackRegistration. The hourly time-report switch is saved at once only when its voice
 * folder exists on external storage. Otherwise it needs a network connection and a confirmed
 * download dialog, which DownloadConfirmListener handles.
 */
package com.britezo.view;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import java.io.File;

import com.britezo.common.AppConstants;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;
import com.britezo.util.NetworkUtil;

/**
 * 开关类设置项的点击监听：按 itemId 找到偏好键，将其值取反后保存并更新 checkBox；
 * 整点报时在语音包不存在时先提示下载。
 */
final class SwitchClickListener implements View.OnClickListener {

    final SettingsActivity activity;
    private final int itemId;
    private final CheckBox checkBox;

    SwitchClickListener(SettingsActivity activityX, int itemId, CheckBox checkBox) {
        this.activity = activityX;
        this.itemId = itemId;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View paramView) {
        String keyName = "";
        // Keys are mapped only when classify is 0; any other classify, or an unlisted id, leaves
        // keyName empty and the click does nothing.
        if (this.activity.classify == 0) {
            if (this.itemId == 7) {
                keyName = AppConstants.shakeKey;
            }
            if (this.itemId == 18) {
                keyName = "open_floating";
            }
            if (this.itemId == 51) {
                keyName = "UPLOADD_LOG_SWITCH";
            }
            if (this.itemId == 2) {
                keyName = AppConstants.voiceTipOpenKey;
                // The refresh callback is told before the value is flipped and saved below.
                SettingsActivity.notifyRefreshCallback();
            }
            if (this.itemId == 52) {
                keyName = AppConstants.realVoiceKey;
            }
            if (this.itemId == 9) {
                keyName = AppConstants.headsetKey;
            }
            if (this.itemId == 54) {
                keyName = AppConstants.integralPointTimeKey;
            }
        }
        if ((keyName != null) && (keyName.length() != 0)) {
            // An absent key reads as 0, so the first click turns the switch on.
            int value = 1 - this.activity.prefs.getInt(keyName, 0);
            if (keyName.equals(AppConstants.integralPointTimeKey)) {
                String targetItemLayout = Environment.getExternalStorageDirectory().getPath() + "/KuaiShuo/NowTime/";
                File localFile = new File(targetItemLayout);
                // This path saves the value and redraws the check box, but unlike the other keys
                // it skips refreshItem and updateCallbackRegistration.
                if (localFile.exists()) {
                    this.activity.editor.putInt(keyName, value).commit();
                    SettingsActivity.setCheckBoxDrawable(this.checkBox, value);
                } else if (!NetworkUtil.isActiveNetworkConnected(this.activity)) {
                    Toast.makeText(this.activity, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialogBuilder localAlertDialogBuilder = new AlertDialogBuilder(activity);
                    localAlertDialogBuilder.setMessage(2131493023);
                    localAlertDialogBuilder.setTitle("需要下载准点报时语音包，是否下载？");
                    // The flipped value is handed to the confirm listener, which applies it only
                    // if the user accepts.
                    localAlertDialogBuilder.setPositiveButton(2131493489, new DownloadConfirmListener(this, itemId, value, checkBox));
                    localAlertDialogBuilder.setNegativeButton(2131493490, new DownloadCancelListener(this));
                    BaseDialog localBaseDialog = localAlertDialogBuilder.create();
                    localBaseDialog.setCanceledOnTouchOutside(false);
                    localBaseDialog.show();
                }
            } else {
                this.activity.editor.putInt(keyName, value).commit();
                SettingsActivity.setCheckBoxDrawable(this.checkBox, value);
                SettingsActivity.refreshItem(this.activity, this.itemId);
                this.activity.updateCallbackRegistration(this.itemId, value);
            }
        }
    }
}
