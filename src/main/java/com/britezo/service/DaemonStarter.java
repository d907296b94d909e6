package com.britezo.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Starts DaemonService and PreloadDataService (the day's summaries) off the main thread. The
 * params array must itself be a Context[] holding the context first.
 */
public final class DaemonStarter extends AsyncTask {
    @Override
    protected final Object doInBackground(final Object[] params) {
        Context ctx = ((Context[])params)[0];
        Intent localIntent1 = new Intent(ctx, DaemonService.class);
        ctx.startService(localIntent1);
        ctx.startService(new Intent(ctx, PreloadDataService.class));
        return null;
    }
}
