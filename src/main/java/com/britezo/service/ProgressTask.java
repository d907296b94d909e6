/*
 * Posts ProgressRunnable to FloatService's handler. The service field must be set before the task
 * runs.
 */
package com.britezo.service;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {
    @Override
    public final void run() {
        service.handler.post(new ProgressRunnable(this));
    }

    FloatService service;
}
