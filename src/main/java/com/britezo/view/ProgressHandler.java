/*
 * Handler that moves the sync progress dialog one step for each message with what 0 and closes it
 * once progress reaches maxProgress.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    ProgressHandler(DetailSettingsActivity detailSettingsActivity) {
        super();
        activity = detailSettingsActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.syncProgressDialog.incrementProgressBy(1);
                // Example: with maxProgress 3, the third message closes the dialog and shows the
                // exit dialog. A maxProgress of -1 closes it on the next message with no exit
                // dialog.
                if (activity.syncProgressDialog.getProgress() >= activity.maxProgress) {
                    activity.syncProgressDialog.dismiss();
                    if (activity.maxProgress > 0) {
                        DetailSettingsActivity.showExitDialog(activity);
                    }
                }
                break;
        }
        super.handleMessage(message);
    }

    final DetailSettingsActivity activity;
}
