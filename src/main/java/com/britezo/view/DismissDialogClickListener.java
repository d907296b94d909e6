package com.britezo.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button listener whose only action is to dismiss the dialog, whichever button was pressed.
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    Activity activity;

    public DismissDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
