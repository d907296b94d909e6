/*
 * Posted by ForegroundCheckTask when the launcher is on top. It shows the service's float view.
 */
package com.britezo.service;

final class LauncherRunnable implements Runnable {
    LauncherRunnable(ForegroundCheckTask task) {
        mTask = task;
    }
    
    private final ForegroundCheckTask mTask;
    
    @Override
    public final void run() {
        mTask.service.showFloatView();
    }
}
