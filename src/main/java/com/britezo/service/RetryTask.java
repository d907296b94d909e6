/*
 * Stops voice if the network is connected or the offline engine is already ready. Otherwise it
 * marks the service ready, sets menu state 2 and initializes the offline engine with the service's
 * listener and voice callback. It repeats the branch in ShowStateTask but initializes immediately
 * instead of through a delayed PrepareTask.
 */
package com.britezo.service;

import com.britezo.offline.OfflineRecognizer;
import com.britezo.util.CommonUtil;

final class RetryTask implements Runnable {
    RetryTask(FloatService target) {
        this.service = target;
    }

    public final void run() {
        boolean networkConnected = CommonUtil.isNetworkConnected(service.context);
        if (networkConnected || OfflineRecognizer.getInstance(service.context).isEngineReady()) {
            service.stopVoice();
        } else {
            service.isReady = true;
            service.updateMenuState(2);
            OfflineRecognizer.getInstance(service.context).setListener(service.recognizer);
            OfflineRecognizer.getInstance(service.context).setCallback(service.voiceCallback);
            OfflineRecognizer.getInstance(service.context).initEngine();
        }
    }

    private final FloatService service;
}
