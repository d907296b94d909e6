/*
 * Calls copyAssetsToEngineDir on the OfflineEngineManager singleton, passing the daemon service's
 * application context.
 */
package com.britezo.service;

import com.britezo.util.OfflineEngineManager;

final class StartupTask implements Runnable {
    StartupTask(DaemonService target) {
        this.service = target;
    }

    public final void run() {
        OfflineEngineManager manager = OfflineEngineManager.getInstance();
        manager.copyAssetsToEngineDir(service.appContext);
    }

    private final DaemonService service;
}
