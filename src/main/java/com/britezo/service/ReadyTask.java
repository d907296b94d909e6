/*
 * Starts voice recognition for FloatService. It picks OfflineRecognizer when no network is
 * available and IflyRecognizer otherwise, giving either one the service's recognizer listener. The
 * offline path uses voiceCallback, while the online path uses resultCallback. Afterwards, if the
 * service is locked, IsLocked is persisted as true.
 */
package com.britezo.service;

import com.britezo.offline.IflyRecognizer;
import com.britezo.offline.OfflineRecognizer;
import com.britezo.util.NetworkUtil;

final class ReadyTask implements Runnable {
    ReadyTask(FloatService target) {
        this.service = target;
    }

    public final void run() {
        boolean available = NetworkUtil.isNetworkAvailable(service.context);
        if (!available) {
            OfflineRecognizer.getInstance(service.context).setListener(service.recognizer);
            OfflineRecognizer.getInstance(service.context).setCallback(service.voiceCallback);
            OfflineRecognizer.getInstance(service.context).start();
        } else {
            IflyRecognizer.getInstance(service.context).setListener(service.recognizer);
            IflyRecognizer.getInstance(service.context).setCallback(service.resultCallback);
            IflyRecognizer.getInstance(service.context).start();
        }

        if (service.isLocked) {
            service.prefs.edit().putBoolean("IsLocked", true).commit();
        }
    }

    private final FloatService service;
}
