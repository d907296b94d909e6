package com.britezo.view;

/**
 * Posted to reload the settings screen after a worker thread records its result.
 */
final class RefreshRunnable implements Runnable {
    RefreshRunnable(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void run() {
        DetailSettingsActivity detailSettingsActivity = activity;
        int i = activity.errorMessageRes;
        DetailSettingsActivity.reloadSettings(detailSettingsActivity);
    }

    final DetailSettingsActivity activity;
}
