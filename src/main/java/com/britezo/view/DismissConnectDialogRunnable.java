/*
 * Runnable that closes the connect-network progress dialog if it is still showing, then shows a
 * short connect-failure toast. It does nothing when the dialog is absent or already closed.
 */
package com.britezo.view;

import android.widget.Toast;

import com.britezo.R;

final class DismissConnectDialogRunnable implements Runnable {
    final VoiceSearchActivity activity;

    DismissConnectDialogRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    public final void run() {
        if (activity.progress_dialog_connectNet != null && activity.progress_dialog_connectNet.isShowing()) {
            activity.progress_dialog_connectNet.dismiss();
            Toast.makeText(activity, activity.getString(R.string.txt_connect_fail), Toast.LENGTH_SHORT).show();
		}
	}
}
