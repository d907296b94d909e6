/*
 * Handles a choice in a single-choice settings dialog. selectedIndex is the option that was
 * current when the dialog opened and paramInt is the clicked one, so picking the current option
 * only closes the dialog. The key decides the side effects: the text size and the
 * FL0AT_1C0N_SIZE_S1GN size get their apply calls, the wakeup type may need a confirmation dialog,
 * and discernAcceleratedKey is mirrored into the application-wide preferences. The row label is
 * then updated and refreshItem redraws the row.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;

/**
 * 多选设置项的选择监听：所选项与当前值不同时保存到 SharedPreferences 并更新条目文字；
 * 唤醒设置需先经确认对话框，字号和悬浮图标大小会立即应用。
 */
final class SettingOptionClickListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;
    private final int selectedIndex;
    private final String prefKey;
    private final int itemIndex;
    private final int optionsArrayId;

    SettingOptionClickListener(SettingsActivity activity, int selectedIndex, String prefKey, int itemIndex, int optionsArrayId) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.prefKey = prefKey;
        this.itemIndex = itemIndex;
        this.optionsArrayId = optionsArrayId;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (this.selectedIndex != paramInt) {
            if (this.prefKey.equals(AppConstants.textSizeSelectKey)) {
                SettingsActivity.applyTextSize();
            }
            if (this.prefKey.equals("FL0AT_1C0N_SIZE_S1GN")) {
                SettingsActivity.applyFloatIconSize();
            }
            if (this.prefKey.equals(AppConstants.wakeupTypeKey)) {
                String desc = "";
                // The wake word index defaults to 2 and selects an entry of the string array; that
                // word replaces the fixed name inside the option's title string.
                int type = this.activity.prefs.getInt("WAKEUP_WORDS_SELECTOR", 2);
                if (paramInt == 1) {
                    desc = this.activity.getResources().getString(2131493751).replace("快说助手",
                            this.activity.getResources().getStringArray(2131165195)[type]);
                } else if (paramInt == 2) {
                    desc = this.activity.getResources().getString(2131493752).replace("快说助手",
                            this.activity.getResources().getStringArray(2131165195)[type]);
                }
                // Option 0 is saved at once under both wakeup keys and the wakeup service is
                // stopped without asking; options 1 and 2 only build a title and wait for
                // confirmation.
                if (paramInt == 0) {
                    this.activity.prefs.edit().putInt(this.prefKey, paramInt).commit();
                    this.activity.prefs.edit().putInt(AppConstants.settingWakeupTypeKey, paramInt).commit();
                    VoiceApplication.getInstance().stopWakeup();
                } else if (desc.equals("")) {
                    return;
                } else {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(this.activity);
                    dialog.setMessage(2131493023);
                    dialog.setTitle(desc);
                    // The clicked index is passed both as the wakeup mode and as the value to
                    // store, so once confirmed, option 1 starts wakeup and option 2 stops it.
                    dialog.setPositiveButton(2131493489, new WakeupConfirmListener2(this, paramInt, this.prefKey, paramInt));
                    dialog.setNegativeButton(2131493490, new WakeupCancelListener(this));

                    BaseDialog wakeup_dialog = dialog.create();
                    wakeup_dialog.setCanceledOnTouchOutside(false);
                    wakeup_dialog.show();
                }
            }

            if (this.prefKey.equals(AppConstants.discernAcceleratedKey)) {
                SharedPreferences sp = VoiceApplication.getInstance().getSharedPreferences(AppConstants.sharedPrefsName, 0);
                // Only 0 is kept as 0; every other option is stored as 1.
                if (paramInt == 0) {
                    sp.edit().putInt(AppConstants.discernAcceleratedKey, 0).commit();
                } else {
                    sp.edit().putInt(AppConstants.discernAcceleratedKey, 1).commit();
                }
            }

            if (!this.prefKey.equals(AppConstants.wakeupTypeKey)) {
                View[] itemViews = SettingsActivity.findItemTextViews(this.activity.itemLayouts[this.itemIndex]);
                if (itemViews != null && itemViews.length > 0) {
                    String[] items = this.activity.getResources().getStringArray(
                            this.optionsArrayId);
                    int len = items.length;
                    // The bound check also guards the save: a paramInt beyond the array, such as 3
                    // with three labels, writes neither the label nor the preference.
                    if (len > 0 && paramInt < len) {
                        ((TextView) itemViews[1]).setText(items[paramInt]);
                        this.activity.prefs.edit().putInt(this.prefKey, paramInt).commit();
                        Log.d("settingsActivity", this.prefKey + "  " + paramInt);
                        if ("only_desktop_display".equals(this.prefKey)) {
                            // The value passed on is read back from the preferences just written,
                            // with 1 as the default.
                            SettingsActivity.notifySettingChanged(this.activity,
                                    "only_desktop_display",
                                    this.activity.prefs.getInt("only_desktop_display", 1));
                        }
                        if ("WAKEUP_WORDS_SELECTOR".equals(this.prefKey)) {
                            this.activity.refreshAllItems();
                        }
                    }
                }
            } else {
                // For the wakeup key the label changes here only when the stored type already
                // equals the choice, which holds after option 0 was committed above; options 1 and
                // 2 keep the old label.
                if (this.activity.prefs.getInt(AppConstants.wakeupTypeKey, 0) == paramInt) {
                    View[] itemViews = SettingsActivity.findItemTextViews(this.activity.itemLayouts[this.itemIndex]);
                    if (itemViews != null && itemViews.length > 0) {
                        String[] items = this.activity.getResources().getStringArray(
                                this.optionsArrayId);
                        int len = items.length;
                        if (len > 0 && paramInt < len) {
                            ((TextView) itemViews[1]).setText(items[paramInt]);
                        }
                    }
                }
            }
            // The row is redrawn through the id in settingIds at the same index as its layout in
            // itemLayouts.
            SettingsActivity.refreshItem(this.activity, SettingsActivity.settingIds[this.itemIndex]);
        }
        paramDialogInterface.cancel();
    }
}
