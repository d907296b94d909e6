/*
 * Hides the float view when floating windows are disabled. It is run on the service handler by
 * ForegroundCheckTask.
 */
package com.britezo.service;

final class MainInactiveRunnable implements Runnable {
    MainInactiveRunnable(ForegroundCheckTask task) {
        mTask = task;
    }
    
    private final ForegroundCheckTask mTask;
    
    @Override
    public final void run() {
    	mTask.service.hideFloatView();
    }
}
