/*
 * Click handler for the phone setting checkboxes that flips a 0/1 preference chosen by type and
 * writes the same value to its settings copy. Types 1, 6 and 8 (voice call, call confirm,
 * hands-off) carry rules: confirm needs voice call on, hands-off needs confirm on, turning voice
 * call off clears confirm and hands-off, and changing confirm sets hands-off to match. While drive
 * mode is 1, these three show a toast and change nothing. Any type outside 1, 3, 6 and 8 does
 * nothing.
 */
package com.britezo.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;
import com.britezo.dialog.MiuiGuideManager;
import com.britezo.util.OfflineEngineManager;
import com.britezo.util.ToastHelper;

final class PhoneRemindClickListener implements View.OnClickListener {
    PhoneRemindClickListener(DetailPhoneActivity detailPhoneActivity, int type, CheckBox box) {
        activity = detailPhoneActivity;
        this.type = type;
        checkBox = box;
    }

    @Override
    public final void onClick(View view) {
        String s = "";
        String s1 = "";
        // s is the working key and s1 its settings copy; a saved change writes the same value to
        // both.
        if (type == 1) {
            s = AppConstants.voiceCallOpenKey;
            s1 = AppConstants.settingVoiceCallOpenKey;
        } else if (type == 3) {
            s = AppConstants.autoDialKey;

        } else if (type == 6) {
            s = AppConstants.callConfirmKey;
            s1 = AppConstants.settingCallConfirmKey;
        } else if (type == 8) {
            s = AppConstants.callHandsoffKey;
            s1 = AppConstants.settingCallHandsoffKey;
        }
        if (s != null && s.length() != 0) {
            // The new value is the flip of the stored one: 1 becomes 0, and 0 or a missing key
            // becomes 1.
            int i = 1 - activity.prefs.getInt(s, 0);
            if (s == AppConstants.voiceCallOpenKey) {
                // Drive mode 1 blocks the change with a toast. Nothing is saved and the checkbox
                // keeps its icon.
                if (activity.prefs.getInt(AppConstants.driveModeKey, 0) == 1) {
                    Toast.makeText(activity, "请到开车模式设置", 0).show();
                } else if (i == 1) {
                    // The reminder guide is shown only while the PhoneRemind flag is false, and
                    // the flag is set right after it is shown.
                    if (!PreferenceStore.getInstance().getBoolean("PhoneRemind", false)) {
                        MiuiGuideManager.getInstance().showRemindDialog(activity);
                        PreferenceStore.getInstance().putBoolean("PhoneRemind", true);
                    }
                    // The value is saved and shown only when checkEngineSilently returns false;
                    // when it returns true, nothing is written.
                    if (!OfflineEngineManager.getInstance().checkEngineSilently(activity)) {
                        activity.prefsEditor.putInt(s, i).commit();
                        activity.prefsEditor.putInt(s1, i).commit();
                        DetailPhoneActivity.setCheckBoxIcon(checkBox, i);
                    }
                } else if (i == 0) {
                    // Turning voice call off first sets settings items 5 and 6 (confirm and
                    // hands-off) to 0, then saves the off state.
                    activity.saveCheckState(activity.settingItems[5], AppConstants.callConfirmKey, AppConstants.settingCallConfirmKey, 0);
                    activity.saveCheckState(activity.settingItems[6], AppConstants.callHandsoffKey, AppConstants.settingCallHandsoffKey, 0);
                    activity.prefsEditor.putInt(s, i).commit();
                    activity.prefsEditor.putInt(s1, i).commit();
                    DetailPhoneActivity.setCheckBoxIcon(checkBox, i);
                }
            } else if (s == AppConstants.callConfirmKey) {
                if (activity.prefs.getInt(AppConstants.driveModeKey, 0) == 1) {
                    Toast.makeText(activity, "请到开车模式设置", 0).show();
                } else if (i == 1) {
                    // Confirm can be turned on only when the settings copy of voice call is on;
                    // otherwise a toast is shown and nothing changes.
                    if (activity.prefs.getInt(AppConstants.settingVoiceCallOpenKey, 0) == 0) {
                        ToastHelper.getInstance(activity).show("请先打开来电报号");
                    } else if (activity.prefs.getInt(AppConstants.settingWakeupTypeKey, 0) != 0) {
                        final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        builder.setTitle(R.string.dialog_title_info);
                        builder.setMessage(R.string.dialog_notify_for_wakeup);
                        builder.setPositiveButton(R.string.btn_confirm, new WakeupConfirmListener(this, i, checkBox));
                        builder.setNegativeButton(R.string.btn_cancel, new DialogCancelListener(this));
                        final BaseDialog dialog = builder.create();
                        // A touch outside the dialog does not close it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        // Turning confirm on also sets item 6 (hands-off) to 1 before confirm
                        // itself is saved.
                        activity.saveCheckState(activity.settingItems[6], AppConstants.callHandsoffKey, AppConstants.settingCallHandsoffKey, 1);
                        activity.prefsEditor.putInt(s, i).commit();
                        activity.prefsEditor.putInt(s1, i).commit();
                        DetailPhoneActivity.setCheckBoxIcon(checkBox, i);
                    }
                } else {
                    // Turning confirm off sets hands-off to 0 first.
                    activity.saveCheckState(activity.settingItems[6], AppConstants.callHandsoffKey, AppConstants.settingCallHandsoffKey, 0);
                    activity.prefsEditor.putInt(s, i).commit();
                    activity.prefsEditor.putInt(s1, i).commit();
                    DetailPhoneActivity.setCheckBoxIcon(checkBox, i);
                }
            } else if (s == AppConstants.callHandsoffKey) {
                if (activity.prefs.getInt(AppConstants.driveModeKey, 0) == 1) {
                    Toast.makeText(activity, "请到开车模式设置", 0).show();
                } else if (i == 1) {
                    // Hands-off checks the working confirm key, not its settings copy. When
                    // confirm is 0, a toast is shown and nothing is saved.
                    if (activity.prefs.getInt(AppConstants.callConfirmKey, 0) == 0) {
                        ToastHelper.getInstance(activity).show("请先打开语音接听");
                    } else {
                        activity.prefsEditor.putInt(s, i).commit();
                        activity.prefsEditor.putInt(s1, i).commit();
                        DetailPhoneActivity.setCheckBoxIcon(checkBox, i);
                    }
                } else {
                    activity.prefsEditor.putInt(s, i).commit();
                    activity.prefsEditor.putInt(s1, i).commit();
                    DetailPhoneActivity.setCheckBoxIcon(checkBox, i);
                }
            } else {
                // Type 3 lands here: there is no guard, and the flipped value is saved and shown
                // at once.
                activity.prefsEditor.putInt(s, i).commit();
                activity.prefsEditor.putInt(s1, i).commit();
                DetailPhoneActivity.setCheckBoxIcon(checkBox, i);
            }
        }
    }

    /**
     * Package-visible so WakeupConfirmListener can reach the activity's editor and setting items
     * through this listener.
     */
    final DetailPhoneActivity activity;
    private final int type;
    private final CheckBox checkBox;
}
