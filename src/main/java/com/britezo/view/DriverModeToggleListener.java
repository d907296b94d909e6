/*
 * Handles taps on the rows of the driving-mode settings screen, where the constructor's index
 * picks which int preference a tap toggles. Most options keep two keys, a live key and a drive*
 * copy, and each write goes to both. Turning driving mode on loads the drive* copies into the live
 * keys, and turning it off restores the live keys from the setting* keys. The options
 * voiceCallOpenKey, callConfirmKey and callHandsoffKey form a chain in which each can only be
 * enabled while the one before it is on. Call confirm and the wakeup type also block each other
 * through a dialog, so enabling or disabling one option can force or block another.
 */
package com.britezo.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;
import com.britezo.util.NotificationHelper;
import com.britezo.util.OfflineEngineManager;
import com.britezo.util.ToastHelper;

final class DriverModeToggleListener implements View.OnClickListener {
    final DriverModeActivity activity;
    /**
     * Row number 1 to 6 chosen by the screen; any other value matches no key, and a click then
     * does nothing.
     */
    private final int index;
    /**
     * Checkbox of the tapped row, updated only after the new value is committed.
     */
    private final CheckBox checkBox;

    DriverModeToggleListener(DriverModeActivity activity, int i, CheckBox checkBox) {
        this.activity = activity;
        this.index = i;
        this.checkBox = checkBox;
    }

    public final void onClick(View view) {
        // Left empty when index is outside 1 to 6, so the length check below skips all work.
        String key2 = "";
        // Stays empty for index 1, because driving mode itself has no drive* mirror.
        String syncKey = "";

        if (index == 1) {
            key2 = AppConstants.driveModeKey;
        }
        if (index == 2) {
            key2 = AppConstants.wakeupTypeKey;
            syncKey = AppConstants.driveWakeupTypeKey;
        }
        if (index == 3) {
            key2 = AppConstants.voiceCallOpenKey;
            syncKey = AppConstants.driveVoiceCallOpenKey;
        }
        if (index == 4) {
            key2 = AppConstants.voiceSmsOpenKey;
            syncKey = AppConstants.driveVoiceSmsOpenKey;
        }
        if (index == 5) {
            key2 = AppConstants.callConfirmKey;
            syncKey = AppConstants.driveCallConfirmKey;
        }
        if (index == 6) {
            key2 = AppConstants.callHandsoffKey;
            syncKey = AppConstants.driveCallHandsoffKey;
        }
        if (key2 != null && key2.length() != 0) {
            int oldValue = activity.prefs.getInt(key2, 0);
            // a stored wakeup type of 2 toggles as if it were off
            boolean adjust = key2.equals(AppConstants.wakeupTypeKey) && oldValue == 2;
            // Toggles between 0 and 1: a stored 0 gives 1 and a stored 1 gives 0, while a stored
            // wakeup type of 2 gives 1.
            int newValue = 1 - (adjust ? 0 : oldValue);
            // Driving-mode branch; the option branches below are still tested afterwards, but none
            // of them matches this key.
            if (key2 == AppConstants.driveModeKey) {
                if (newValue == 1) {
                    // The switch is written only when the engine check returns false; otherwise
                    // nothing changes and the checkbox keeps its state.
                    if (!OfflineEngineManager.getInstance().checkEngineSilently(activity)) {
                        activity.editor.putInt(key2, newValue).commit();
                        // Each drive* value is read with -1 as a never-set marker. On first use it
                        // is seeded (wakeup 0, call open 1, SMS 1, confirm 0, hands-off 0) and
                        // then copied into the live key.
                        int value2 = activity.prefs.getInt(AppConstants.driveWakeupTypeKey, -1);
                        if (value2 == -1) {
                            activity.editor.putInt(AppConstants.driveWakeupTypeKey, 0).commit();
                            value2 = 0;
                        }
                        activity.editor.putInt(AppConstants.wakeupTypeKey, value2).commit();
                        int value3 = activity.prefs.getInt(AppConstants.driveVoiceCallOpenKey, -1);
                        if (value3 == -1) {
                            activity.editor.putInt(AppConstants.driveVoiceCallOpenKey, 1).commit();
                            value3 = 1;
                        }
                        activity.editor.putInt(AppConstants.voiceCallOpenKey, value3).commit();
                        int value4 = activity.prefs.getInt(AppConstants.driveVoiceSmsOpenKey, -1);
                        if (value4 == -1) {
                            activity.editor.putInt(AppConstants.driveVoiceSmsOpenKey, 1).commit();
                            value4 = 1;
                        }
                        activity.editor.putInt(AppConstants.voiceSmsOpenKey, value4).commit();
                        int value5 = activity.prefs.getInt(AppConstants.driveCallConfirmKey, -1);
                        if (value5 == -1) {
                            activity.editor.putInt(AppConstants.driveCallConfirmKey, 0).commit();
                            value5 = 0;
                        }
                        activity.editor.putInt(AppConstants.callConfirmKey, value5).commit();
                        int value6 = activity.prefs.getInt(AppConstants.driveCallHandsoffKey, -1);
                        if (value6 == -1) {
                            activity.editor.putInt(AppConstants.driveCallHandsoffKey, 0).commit();
                            value6 = 0;
                        }
                        activity.editor.putInt(AppConstants.callHandsoffKey, value6).commit();
                        // A drive wakeup of 1 overrides the call confirm value copied just above
                        // with 0 in both keys, so wakeup and call confirm do not end up on
                        // together.
                        if (value2 == 1) {
                            activity.editor.putInt(AppConstants.callConfirmKey, 0).commit();
                            activity.editor.putInt(AppConstants.driveCallConfirmKey, 0).commit();
                            VoiceApplication.getInstance().startWakeup();
                        } else {
                            // With drive wakeup off, the live wakeup type falls back to the
                            // general setting value, and the wakeup service is started or stopped
                            // to match it.
                            int settingWakeup = activity.prefs.getInt(AppConstants.settingWakeupTypeKey, 0);
                            activity.editor.putInt(AppConstants.wakeupTypeKey, settingWakeup).commit();
                            if (1 == settingWakeup) {
                                VoiceApplication.getInstance().startWakeup();
                            } else {
                                VoiceApplication.getInstance().stopWakeup();
                            }
                        }
                        // selectLastOption runs only when the call-open option ended up on after
                        // the copy.
                        if (value3 == 1) {
                            DriverModeActivity.selectLastOption(activity);
                        }
                        // Row icons are refreshed after all writes, so they show the copied
                        // values.
                        DriverModeActivity.refreshItems(activity);
                        NotificationHelper.getInstance().showDriverModeNotification(activity.context);
                    }
                } else if (newValue == 0) {
                    // Turning driving mode off restores each live key from its setting*
                    // counterpart. The drive* copies are kept for the next time driving mode is
                    // switched on.
                    activity.editor.putInt(key2, newValue).commit();
                    activity.editor.putInt(
                            AppConstants.callConfirmKey,
                            activity.prefs.getInt(AppConstants.settingCallConfirmKey, 0))
                            .commit();
                    activity.editor.putInt(
                            AppConstants.voiceCallOpenKey,
                            activity.prefs.getInt(AppConstants.settingVoiceCallOpenKey, 0))
                            .commit();
                    activity.editor.putInt(
                            AppConstants.voiceSmsOpenKey,
                            activity.prefs.getInt(AppConstants.settingVoiceSmsOpenKey, 0))
                            .commit();
                    activity.editor.putInt(
                            AppConstants.wakeupTypeKey,
                            activity.prefs.getInt(AppConstants.settingWakeupTypeKey, 0))
                            .commit();
                    activity.editor.putInt(
                            AppConstants.callHandsoffKey,
                            activity.prefs.getInt(AppConstants.settingCallHandsoffKey, 0))
                            .commit();
                    // Clears the checkbox at position 2 of every row, one row per entry in modes,
                    // and skips rows whose item views cannot be found.
                    int index = 0;
                    while (index < DriverModeActivity.modes.length) {
                        View[] items = DriverModeActivity.findItemViews(activity.itemLayouts[index]);
                        if (items != null) {
                            DriverModeActivity.setCheckIcon((CheckBox) items[2], newValue);
                        }
                        index++;
                    }
                    VoiceApplication.getInstance().stopWakeup();
                    NotificationHelper.getInstance().cancelNotification(6);
                }
            }
            if (key2 == AppConstants.voiceCallOpenKey) {
                // Every sub-option is locked while driving mode is off: a toast is shown and
                // nothing is written.
                if (activity.prefs.getInt(AppConstants.driveModeKey, 0) == 0) {
                    Toast.makeText(activity, "请先打开开车模式！", 0).show();
                } else if (newValue == 1) {
                    // Enabling waits on the same engine check used for driving mode; disabling
                    // never runs it.
                    if (!OfflineEngineManager.getInstance().checkEngineSilently(activity)) {
                        activity.editor.putInt(key2, newValue).commit();
                        activity.editor.putInt(syncKey, newValue).commit();
                        DriverModeActivity.setCheckIcon(checkBox, newValue);
                    }
                } else if (newValue == 0) {
                    // Turning call-open off first forces call confirm and hands-off to 0 in both
                    // keys, because each of those can only be enabled while the option before it
                    // is on.
                    DriverModeActivity.setItemValue(activity, activity.itemLayouts[4], AppConstants.callConfirmKey, AppConstants.driveCallConfirmKey, 0);
                    DriverModeActivity.setItemValue(activity, activity.itemLayouts[5], AppConstants.callHandsoffKey, AppConstants.driveCallHandsoffKey, 0);
                    activity.editor.putInt(key2, newValue).commit();
                    activity.editor.putInt(syncKey, newValue).commit();
                    DriverModeActivity.setCheckIcon(checkBox, newValue);
                }
            } else if (key2 == AppConstants.callConfirmKey) {
                if (activity.prefs.getInt(AppConstants.driveModeKey, 0) == 0) {
                    Toast.makeText(activity, "请先打开开车模式！", 0).show();
                } else if (newValue == 1) {
                    // Call confirm needs call-open on in its drive* copy; otherwise a toast is
                    // shown and nothing changes.
                    if (activity.prefs.getInt(AppConstants.driveVoiceCallOpenKey, 0) == 0) {
                        ToastHelper.getInstance(activity).show("请先打开来电报号");
                    } else if (activity.prefs.getInt(AppConstants.driveWakeupTypeKey, 0) != 0) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        builder.setMessage(2131493023);
                        builder.setTitle(2131493753);
                        builder.setPositiveButton(2131493489, new DriverModeConfirmListener(this, newValue, checkBox));
                        builder.setNegativeButton(2131493490, new DriverModeCancelListener(this));
                        BaseDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        // With drive wakeup off, enabling call confirm also turns hands-off on
                        // before call confirm itself is stored.
                        DriverModeActivity.setItemValue(activity, activity.itemLayouts[5], AppConstants.callHandsoffKey, AppConstants.driveCallHandsoffKey, 1);
                        activity.editor.putInt(key2, newValue).commit();
                        activity.editor.putInt(syncKey, newValue).commit();
                        DriverModeActivity.setCheckIcon(checkBox, newValue);
                    }
                } else {
                    // Turning call confirm off also turns hands-off off, which keeps the chain
                    // consistent.
                    DriverModeActivity.setItemValue(activity, activity.itemLayouts[5], AppConstants.callHandsoffKey, AppConstants.driveCallHandsoffKey, 0);
                    activity.editor.putInt(key2, newValue).commit();
                    activity.editor.putInt(syncKey, newValue).commit();
                    DriverModeActivity.setCheckIcon(checkBox, newValue);
                }
            } else if (key2 == AppConstants.callHandsoffKey) {
                if (activity.prefs.getInt(AppConstants.driveModeKey, 0) == 0) {
                    Toast.makeText(activity, "请先打开开车模式！", 0).show();
                } else if (newValue == 1) {
                    // Hands-off needs call confirm on in its drive* copy; otherwise a toast is
                    // shown and nothing changes.
                    if (activity.prefs.getInt(AppConstants.driveCallConfirmKey, 0) == 0) {
                        ToastHelper.getInstance(activity).show("请先打开语音接听电话");
                    } else if (activity.prefs.getInt(AppConstants.driveWakeupTypeKey, 0) != 0) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        builder.setMessage(2131493023);
                        builder.setTitle(2131493753);
                        builder.setPositiveButton(2131493489, new DriverModeWakeupConfirmListener(this, newValue, checkBox));
                        builder.setNegativeButton(2131493490, new DriverModeWakeupCancelListener(this));
                        BaseDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        activity.editor.putInt(key2, newValue).commit();
                        activity.editor.putInt(syncKey, newValue).commit();
                        DriverModeActivity.setCheckIcon(checkBox, newValue);
                    }
                } else {
                    activity.editor.putInt(key2, newValue).commit();
                    activity.editor.putInt(syncKey, newValue).commit();
                    DriverModeActivity.setCheckIcon(checkBox, newValue);
                }
            } else if (key2 == AppConstants.voiceSmsOpenKey) {
                if (activity.prefs.getInt(AppConstants.driveModeKey, 0) == 0) {
                    Toast.makeText(activity, "请先打开开车模式！", 0).show();
                } else if (newValue == 1) {
                    // SMS reading is not tied to the call options; it needs driving mode on and,
                    // only when enabling, the engine check.
                    if (!OfflineEngineManager.getInstance().checkEngineSilently(activity)) {
                        activity.editor.putInt(key2, newValue).commit();
                        activity.editor.putInt(syncKey, newValue).commit();
                        DriverModeActivity.setCheckIcon(checkBox, newValue);
                    }
                } else if (newValue == 0) {
                    activity.editor.putInt(key2, newValue).commit();
                    activity.editor.putInt(syncKey, newValue).commit();
                    DriverModeActivity.setCheckIcon(checkBox, newValue);
                }
            } else if (key2 == AppConstants.wakeupTypeKey) {
                if (activity.prefs.getInt(AppConstants.driveModeKey, 0) == 0) {
                    Toast.makeText(activity, "请先打开开车模式！", 0).show();
                } else {
                    // While call confirm is on, changing the wakeup type goes through a dialog
                    // instead of writing directly, for both turning on and turning off.
                    if (activity.prefs.getInt(AppConstants.driveCallConfirmKey, 0) != 0) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        builder.setMessage(2131493023);
                        builder.setTitle(2131493751);
                        builder.setPositiveButton(2131493489, new DriverModeAltConfirmListener(this, newValue, checkBox));
                        builder.setNegativeButton(2131493490, new DriverModeAltCancelListener(this));
                        BaseDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        activity.editor.putInt(key2, newValue).commit();
                        activity.editor.putInt(syncKey, newValue).commit();
                        DriverModeActivity.setCheckIcon(checkBox, newValue);
                        // The wakeup service is started or stopped to match the new value right
                        // after the value is stored.
                        if (newValue == 0) {
                            VoiceApplication.getInstance().stopWakeup();
                        } else if (newValue == 1) {
                            VoiceApplication.getInstance().startWakeup();
                        }
                    }
                }
            }
        }
    }
}
