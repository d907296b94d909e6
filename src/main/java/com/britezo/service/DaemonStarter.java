package com.britezo.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Starts DaemonService off the main thread. The params array must itself be a Context[] holding
 * the context first.
 */
public final class DaemonStarter extends AsyncTask {
    @Override
    protected final Object doInBackground(final Object[] params) {
        Context ctx = ((Context[])params)[0];
        Intent localIntent1 = new Intent(ctx, DaemonService.class);
        ctx.startService(localIntent1);
        return null;
    }
}
