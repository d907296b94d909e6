/*
 * Dialog button handler for the advanced settings screen that cancels its own dialog on any click
 * and ignores the button index.
 */
package com.britezo.view;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener 
{
    final SettingsAdvanceActivity activity;

    DialogCancelListener2(SettingsAdvanceActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        dialog.cancel();
    }
}
