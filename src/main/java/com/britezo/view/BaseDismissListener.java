package com.britezo.view;

import android.content.DialogInterface;

// dismiss监听器
final class BaseDismissListener implements DialogInterface.OnDismissListener 
{
    final SettingsBaseActivity activity;

    BaseDismissListener(SettingsBaseActivity activity) 
    {
        this.activity = activity;
    }

    // 标记进度已取消
    @Override
    public final void onDismiss(DialogInterface dialog) 
    {
        // -1 is the cancel signal: the contacts loop stops at its next item once maxProgress < 0.
        this.activity.maxProgress = -1;
    }
}
