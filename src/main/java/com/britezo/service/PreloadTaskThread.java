/*
 * Background thread that obtains the PreloadDataUtil singleton first, then calls its static
 * getWeatherSummary, so the instance exists before the fetch.
 */
package com.britezo.service;

import com.britezo.util.PreloadDataUtil;

final class PreloadTaskThread extends Thread {
    PreloadTaskThread(PreloadDataService target) {
        this.service = target;
    }

    public final void run() {
        PreloadDataUtil.getInstance();
        PreloadDataUtil.getWeatherSummary();
    }

    private final PreloadDataService service;
}
