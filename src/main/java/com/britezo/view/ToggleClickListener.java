/*
 * Checkbox handler for DetailSettingsActivity. It maps the row type to a preference key by the
 * activity's classify value, flips that 0/1 value, commits it, updates the icon and passes the key
 * and new value to applyToggleState. Unmapped types or classify values do nothing.
 */
package com.britezo.view;

import android.view.View;
import android.widget.CheckBox;

import com.britezo.common.AppConstants;

final class ToggleClickListener implements View.OnClickListener {
    ToggleClickListener(DetailSettingsActivity detailSettingsActivity, int i, CheckBox checkbox) {
        activity = detailSettingsActivity;
        type = i;
        checkBox = checkbox;
    }

    @Override
    public final void onClick(View view) {
        String s = "";
        // Classify 0 maps nine types. Classify 2 maps only type 1, which there selects auto-dial
        // rather than auto-recognition.
        if (activity.classify == 0) {
            if (type == 1)  s = AppConstants.autoRecoKey; 
            if (type == 2)  s = AppConstants.shakeKey;
            if (type == 17) s = "open_floating";
            if (type == 20) s = AppConstants.wifiControlKey;
            if (type == 21) s = AppConstants.netControlKey;
            if (type == 32) s = AppConstants.automaticChatKey;
            if (type == 24) s = AppConstants.voiceTipOpenKey;
            if (type == 34) s = AppConstants.bluetoothVoiceOpenKey;
            if (type == 36) s = AppConstants.headsetKey;
        } else if(activity.classify == 2) {
        	if (type == 1)  s = AppConstants.autoDialKey;
        }
        if (s != null && s.length() != 0) {
            // A missing key reads as 0, so the first click turns the option on; a stored 1 becomes
            // 0.
            int i = 1 - activity.prefs.getInt(s, 0);
            activity.prefsEditor.putInt(s, i).commit();
            DetailSettingsActivity.setCheckBoxIcon(checkBox, i);
            // Runs after the commit, with the same key and new value.
            DetailSettingsActivity.applyToggleState(activity, s, i);
        }
    }

    final DetailSettingsActivity activity;
    private final int type;
    private final CheckBox checkBox;
}
