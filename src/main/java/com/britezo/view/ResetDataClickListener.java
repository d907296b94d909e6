/*
 * On confirmation, dismisses the dialog, cancels AsrManager, clears its data on a new background
 * thread and opens a progress dialog for the reset.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.britezo.util.AsrManager;

final class ResetDataClickListener implements DialogInterface.OnClickListener {
    Activity activity;

    public ResetDataClickListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AsrManager.getInstance().cancel();
        // The clearing starts on its own thread before the progress dialog is created, so the tap
        // handler returns without waiting for it.
        new Thread(new ResetDataRunnable(this)).start();
        new ResetProgressDialog(activity);
    }
}
