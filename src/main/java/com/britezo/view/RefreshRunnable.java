package com.britezo.view;

/**
 * Posted after a worker thread sets errorMessageRes; shows that message in the notice dialog.
 */
final class RefreshRunnable implements Runnable {
    RefreshRunnable(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void run() {
        DetailSettingsActivity detailSettingsActivity = activity;
        int i = activity.errorMessageRes;
        DetailSettingsActivity.showErrorDialog(detailSettingsActivity);
    }

    final DetailSettingsActivity activity;
}
