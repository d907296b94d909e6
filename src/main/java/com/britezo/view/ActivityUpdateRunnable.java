/*
 * Wraps a call to the activity's updateActivityView as a Runnable, so the view refresh can be
 * posted to a handler or another thread.
 */
package com.britezo.view;

/**
 * 
 * 方法描述：Activity更新类
 */
final class ActivityUpdateRunnable implements Runnable {
    ActivityUpdateRunnable(SettingsOtherSpeakActivity settingsOtherSpeakActivity) {
        activity = settingsOtherSpeakActivity;
    }

    /**
     * 重载Runnable方法
     */
    @Override
    public void run() {
        activity.updateActivityView();
    }

    /** 对象Activity */
    final SettingsOtherSpeakActivity activity;

}
