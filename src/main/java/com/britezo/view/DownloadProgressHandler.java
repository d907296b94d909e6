/*
 * Drives the download progress display from messages sent to this handler. Each message with what
 * 0 adds one to the activity's progress bar and shows the count as "done/total". Every other code
 * goes only to the base handler.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;

final class DownloadProgressHandler extends Handler {
    final DownloadDataPackageActivity activity;

    DownloadProgressHandler(DownloadDataPackageActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.progressBar.incrementProgressBy(1);
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(activity.progressBar
                        .getProgress()));
                stringBuilder
                        .append("/")
                        .append(activity.totalCount);
                activity.progressText
                        .setText(stringBuilder.toString());
                // Example: with totalCount 3, the third message shows "3/3", sets the finished
                // message, makes cancel unclickable and finishes the activity.
                if (activity.progressBar.getProgress() >= activity.totalCount) {
                    activity.messageView.setText(2131493596);
                    activity.cancelButton.setClickable(false);
                    activity.finish();
                    break;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
