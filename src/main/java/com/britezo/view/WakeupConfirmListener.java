/*
 * Positive-button handler for the dialog raised when call confirm is turned on while a wakeup type
 * is set. It saves the captured confirm value in both confirm keys, sets the wakeup type and its
 * settings copy to 0, sets hands-off to 1, updates the icon and stops wakeup.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

final class WakeupConfirmListener implements DialogInterface.OnClickListener {
    WakeupConfirmListener(PhoneRemindClickListener clickListener, int i, CheckBox box) {
        parent = clickListener;
        // The confirm value to save; PhoneRemindClickListener passes 1 on this path.
        type = i;
        checkBox = box;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        parent.activity.prefsEditor.putInt(AppConstants.callConfirmKey, type).commit();
        parent.activity.prefsEditor.putInt(AppConstants.settingCallConfirmKey, type).commit();
        // Both wakeup keys are set to 0 before stopWakeup runs, so the stored mode agrees with
        // wakeup being stopped.
        parent.activity.prefsEditor.putInt(AppConstants.wakeupTypeKey, 0).commit();
        parent.activity.prefsEditor.putInt(AppConstants.settingWakeupTypeKey, 0).commit();
        // Hands-off is set to 1, matching what turning confirm on does without this dialog.
        parent.activity.saveCheckState(parent.activity.settingItems[6], AppConstants.callHandsoffKey, AppConstants.settingCallHandsoffKey, 1);
        DetailPhoneActivity.setCheckBoxIcon(checkBox, type);
        VoiceApplication.getInstance().stopWakeup();
        dialoginterface.cancel();
    }

    final PhoneRemindClickListener parent;
    private final int type;
    private final CheckBox checkBox;
}
