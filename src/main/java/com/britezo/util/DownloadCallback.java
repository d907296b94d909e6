/*
 * Turns each download message into an EngineDownloadTask.postMessage call. An arg1 of -1 becomes a
 * failure (what 3), and any other arg1 becomes a progress update (what 1) carrying that value.
 */
package com.britezo.util;

import android.os.Handler;
import android.os.Message;

final class DownloadCallback implements Handler.Callback {
    final EngineDownloadTask task;

    private DownloadCallback(EngineDownloadTask task2) {
        task = task2;
    }

    DownloadCallback(EngineDownloadTask task2, byte b) {
        this(task2);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        return task.postMessage(msg.arg1 == -1 ? 3 : 1, msg.arg1);
    }
}
