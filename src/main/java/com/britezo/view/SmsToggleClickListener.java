/*
 * Toggles one SMS-related int preference between 0 and 1 for the detail SMS screen, and the type
 * given at construction selects the key. The voiceSmsOpenKey option is handled differently: it is
 * blocked while driving mode is on, shows a one-time guide, needs the engine check to enable, and
 * also writes a setting key. Every other option flips a single key.
 */
package com.britezo.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.dialog.MiuiGuideManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.OfflineEngineManager;

final class SmsToggleClickListener implements View.OnClickListener {
    final DetailSmsActivity activity;
    private final int type;
    private final CheckBox checkBox;

    SmsToggleClickListener(DetailSmsActivity detailSmsActivity, int index, CheckBox checkBox) {
        this.activity = detailSmsActivity;
        this.type = index;
        this.checkBox = checkBox;
    }

    public final void onClick(View view) {
        // Stays empty for type 5 and for any type outside 1 to 8, so those clicks do nothing.
        String voicePref = "";
        String settingPref = "";

        if (type == 1) {
            voicePref = AppConstants.voiceSmsOpenKey;
            settingPref = AppConstants.settingVoiceSmsOpenKey;
        } else if (type == 2) {
            voicePref = AppConstants.smsDesktopKey;
        } else if (type == 3) {
            // Types 3 and 4 return without any change when contact sync is off.
            if (!CommonUtil.isContactSyncEnabled()) {
                return;
            }
            voicePref = AppConstants.voiceSmsSenderKey;
        } else if (type == 4) {
            if (!CommonUtil.isContactSyncEnabled()) {
                return;
            }
            voicePref = AppConstants.voiceSmsContentKey;
        } else if (type == 6) {
            voicePref = AppConstants.silentKey;
        } else if (type == 7) {
            voicePref = AppConstants.smsSendAddTailKey;
        } else if (type == 8) {
            voicePref = AppConstants.confirmInputSmsRemindKey;
        }

        if (voicePref != null && voicePref.length() != 0) {
            // Flips a stored 0 to 1 and a stored 1 to 0.
            int newValue = 1 - activity.prefs.getInt(voicePref, 0);

            if (voicePref == AppConstants.voiceSmsOpenKey) {
                int driveMode = activity.prefs.getInt(AppConstants.driveModeKey, 0);
                // While driving mode is on, the driving-mode screen handles this option, so only a
                // toast is shown here.
                if (driveMode == 1) {
                    Toast.makeText(activity, "请到开车模式设置", 0).show();
                } else if (newValue == 1) {
                    // The SmsRemind flag makes the guide dialog appear only on the first enable,
                    // and it is set even if the engine check then blocks the change.
                    if (!PreferenceStore.getInstance().getBoolean("SmsRemind", false)) {
                        MiuiGuideManager.getInstance().showRemindDialog(activity);
                        PreferenceStore.getInstance().putBoolean("SmsRemind", true);
                    }
                    if (!OfflineEngineManager.getInstance().checkEngineSilently(activity)) {
                        activity.prefsEditor.putInt(voicePref, newValue).commit();
                        // Mirroring into settingVoiceSmsOpenKey stores the value that driving mode
                        // restores when it is switched off.
                        activity.prefsEditor.putInt(settingPref, newValue).commit();
                        DetailSmsActivity.setCheckBoxIcon(checkBox, newValue);
                    }
                } else if (newValue == 0) {
                    activity.prefsEditor.putInt(voicePref, newValue).commit();
                    activity.prefsEditor.putInt(settingPref, newValue).commit();
                    DetailSmsActivity.setCheckBoxIcon(checkBox, newValue);
                }
            } else {
                activity.prefsEditor.putInt(voicePref, newValue).commit();
                DetailSmsActivity.setCheckBoxIcon(checkBox, newValue);
            }
        }
    }
}
