/*
 * Hides the float view while VoiceApplication.getMainActivity() reports true. It is posted by
 * ForegroundCheckTask.
 */
package com.britezo.service;

final class MainActivityRunnable implements Runnable {
    MainActivityRunnable(ForegroundCheckTask task) {
        mTask = task;
    }
    
    private final ForegroundCheckTask mTask;
    
    @Override
    public final void run() {
        mTask.service.hideFloatView();
    }
}
