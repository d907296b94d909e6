/*
 * Holds an OfflineEngineManager and a Context so that, when a Handler runs it, run() calls
 * OfflineEngineManager.showEngineDialog with that context.
 */
package com.britezo.util;

import android.content.Context;

final class DelayedEngineAction implements Runnable {
    final OfflineEngineManager owner;
    private final boolean showDialogFlag;
    private final Context context;

    DelayedEngineAction(OfflineEngineManager owner2, Context context2) {
        owner = owner2;
        showDialogFlag = true;
        context = context2;
    }

    @Override
    public final void run() {
        if (showDialogFlag) {
            OfflineEngineManager.showEngineDialog(context);
        } else {
            OfflineEngineManager.startEngineDownloadService(context);
        }
    }
}
