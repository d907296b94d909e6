/*
 * Resets the menu to state 0 and shows the panel in place of the list. When needsRetry is true, it
 * stops voice if the network is connected or the offline engine is ready. Otherwise it marks the
 * service ready, sets menu state 2 and posts a PrepareTask 10 ms later to initialize the offline
 * engine.
 */
package com.britezo.service;

import com.britezo.offline.OfflineRecognizer;
import com.britezo.util.CommonUtil;

final class ShowStateTask implements Runnable {
    ShowStateTask(FloatService target, boolean start) {
        this.service = target;
        this.needsRetry = start;
    }

    public final void run() {
        service.updateMenuState(0);
        service.panelLayout.setVisibility(0);
        service.listLayout.setVisibility(8);
        if (needsRetry) {
            boolean networkConnected = CommonUtil.isNetworkConnected(service.context);
            if (networkConnected || OfflineRecognizer.getInstance(service.context).isEngineReady()) {
                service.stopVoice();
            } else {
                service.isReady = true;
                service.updateMenuState(2);
                service.handler.postDelayed(new PrepareTask(this), 10L);
            }
        }
    }

    final FloatService service;
    private final boolean needsRetry;
}
