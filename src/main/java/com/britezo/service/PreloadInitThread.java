/*
 * Background thread that obtains the PreloadDataUtil singleton first, then calls its static
 * getNewsSummary, so the instance exists before the fetch.
 */
package com.britezo.service;

import com.britezo.util.PreloadDataUtil;

final class PreloadInitThread extends Thread {
    PreloadInitThread(PreloadDataService target) {
        this.service = target;
    }

    public final void run() {
        PreloadDataUtil.getInstance();
        PreloadDataUtil.getNewsSummary();
    }

    private final PreloadDataService service;
}
