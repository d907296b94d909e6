/*
 * Starts the engine download through SettingsActivity.startEngineDownload when run, so the handler
 * that posts it decides which thread makes the call.
 */
package com.britezo.view;

/**
 * 在 Handler 中执行，调用 SettingsActivity.startEngineDownload()。
 */
final class RefreshSettingsRunnable implements Runnable {

    final SettingsActivity activity;

    RefreshSettingsRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SettingsActivity.startEngineDownload(activity);
    }
}
