/*
 * A dialog button listener that cancels its dialog whichever button index arrives in which.
 */
package com.britezo.view;

import android.content.DialogInterface;

/**
 * 
 * 方法描述：只有取消按钮方法
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(SettingsOtherSpeakActivity settingsOtherSpeakActivity) {
        activity = settingsOtherSpeakActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancel also runs the dialog's cancel listener, if one is set.
        dialog.cancel();
    }

    /** 对象Activity */
    final SettingsOtherSpeakActivity activity;
}
