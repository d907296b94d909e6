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
        DetailSettingsActivity.showErrorDialog(activity);
    }

    final DetailSettingsActivity activity;
}
