/*
 * Runs FloatService.updateVoiceValue on the service handler's thread, posted each time
 * ProgressTask fires.
 */
package com.britezo.service;

final class ProgressRunnable implements Runnable {
    ProgressRunnable(ProgressTask task) {
        mTask = task;
    }
    
    private final ProgressTask mTask;

    @Override
    public final void run() {
        mTask.service.updateVoiceValue();
    }
}
