/*
 * Registers the FloatService recognizer listener and voice callback, reached through the owning
 * ShowStateTask, on the OfflineRecognizer singleton, then calls initEngine. Both are registered
 * before the engine is initialized.
 */
package com.britezo.service;

import com.britezo.offline.OfflineRecognizer;

final class PrepareTask implements Runnable {
    PrepareTask(ShowStateTask target) {
        this.owner = target;
    }

    public final void run() {
        OfflineRecognizer.getInstance(owner.service.context).setListener(owner.service.recognizer);
        OfflineRecognizer.getInstance(owner.service.context).setCallback(owner.service.voiceCallback);
        OfflineRecognizer.getInstance(owner.service.context).initEngine();
    }

    private final ShowStateTask owner;
}
