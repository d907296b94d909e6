/*
 * Calls SettingsActivity.showMessageDialog for the activity each time it runs, so the handler that
 * posts it decides which thread runs the dialog code.
 */
package com.britezo.view;

/**
 * 在 Handler 中执行，调用 SettingsActivity.showMessageDialog()，显示 defaultMessageRes 提示。
 */
final class UpdateSettingsRunnable implements Runnable {

    final SettingsActivity activity;

    UpdateSettingsRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int messageRes = activity.defaultMessageRes;
        SettingsActivity.showMessageDialog(activity);
    }
}
