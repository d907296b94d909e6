/*
 * Flips a 0/1 preference when a settings check box is clicked, saves it through the activity's
 * shared editor and redraws the box icon. Only row type 2 maps to a key, so other row types do
 * nothing.
 */
package com.britezo.view;

import android.view.View;
import android.widget.CheckBox;

import com.britezo.common.AppConstants;

/**
 * 
 * 方法描述：组选项勾选按钮监听类
 */
final class CheckBoxToggleListener implements View.OnClickListener {
    CheckBoxToggleListener(SettingsOtherSpeakActivity settingsOtherSpeakActivity, int i,
            CheckBox checkBox) {
        activity = settingsOtherSpeakActivity;
        rowtype = i;
        checkbox2 = checkBox;
    }

    @Override
    public final void onClick(View v) {
        String prefkey = "";
        // 如果为收藏的音乐选项
        if (rowtype == 2) {
            prefkey = AppConstants.saveMusicKey;
        }
        if (prefkey != null && prefkey.length() != 0) {
            // 1 - value turns 0 into 1 and 1 into 0. A key never stored reads as 0, so the first
            // click stores 1.
            int newValue = 1 - activity.prefs.getInt(prefkey, 0);
            // 保存选项
            activity.prefsEditor.putInt(prefkey, newValue).commit();
            // 重新加载图标
            activity.setCheckBoxIcon(checkbox2, newValue);
        }
    }

    private final CheckBox checkbox2;
    private final int rowtype;
    final SettingsOtherSpeakActivity activity;
}
