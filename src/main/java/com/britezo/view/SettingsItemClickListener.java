/*
 * Click handler for the wakeup row of the main settings screen. It asks the activity to open its
 * option dialog with the stored builder, the wakeup preference key, the wakeup title and the
 * wakeup option array.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.dialog.AlertDialogBuilder;

// 唤醒设置项点击监听器
final class SettingsItemClickListener implements View.OnClickListener 
{
    private final AlertDialogBuilder target;
    final SettingsActivity activity;

    SettingsItemClickListener(SettingsActivity activity, AlertDialogBuilder target) 
    {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onClick(View view) 
    {
        this.activity.showOptionDialog(this.target, AppConstants.wakeupTypeKey, R.string.wakeup_setting, R.array.wakeup_setting_array, 5);
    }
}
