/*
 * Runnable whose only work is calling startSyncDialog on the stored activity.
 */
package com.britezo.view;

final class UpdateRunnable implements Runnable {
    UpdateRunnable(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void run() {
        activity.startSyncDialog();
    }

    final DetailSettingsActivity activity;
}
