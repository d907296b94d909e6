/*
 * Runnable that playDelayed posts to a Handler. When run, it starts a PlayThread, so the blocking
 * playback runs off the Handler's thread.
 */
package com.britezo.util;

import android.content.Context;

import com.britezo.event.Callback;

final class PlayStarter implements Runnable {
    private final Context context;
    private final int resId;
    private final Callback listener;

    PlayStarter(Context context, int resId, Callback listener) {
        this.context = context;
        this.resId = resId;
        this.listener = listener;
    }

    public final void run() {
        new PlayThread(this, this.context, this.resId, this.listener).start();
    }
}
