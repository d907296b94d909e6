package com.britezo.view;

import android.content.DialogInterface;

// 取消点击监听器
final class AdvanceCancelClickListener implements DialogInterface.OnClickListener 
{
    final SettingsAdvanceActivity activity;

    AdvanceCancelClickListener(SettingsAdvanceActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * Only cancels the dialog; the activity field is not used.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        dialog.cancel();
    }
}
