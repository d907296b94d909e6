/*
 * Confirms the hourly time-report download prompt. The already flipped switch value is applied
 * through SettingsActivity.applySettingValue, and the switch's check box is stored in a static
 * field for later use.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.britezo.dialog.MiuiGuideManager;

/**
 * 语音包下载确认按钮：应用设置值、记录 floatingCheckBox、关闭对话框，
 * 再调用 MiuiGuideManager.showRemindDialog()。
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final SwitchClickListener owner;
    private final int itemId;
    /**
     * newValue is the value SwitchClickListener computed at click time as one minus the stored
     * value.
     */
    private final int newValue;
    private final CheckBox checkBox;

    DownloadConfirmListener(SwitchClickListener localClockPartInfo, int itemId, int newValue, CheckBox checkBox) {
        this.owner = localClockPartInfo;
        this.itemId = itemId;
        this.newValue = newValue;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        SettingsActivity.applySettingValue(this.owner.activity, itemId, newValue);
        SettingsActivity.floatingCheckBox = checkBox;
        paramDialogInterface.cancel();
        MiuiGuideManager.getInstance().showRemindDialog(this.owner.activity);
    }
}
