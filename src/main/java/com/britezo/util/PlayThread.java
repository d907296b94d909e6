/*
 * Thread that runs AudioPlayer.playResourceBlocking with the stored resource and callback, so the
 * polling wait holds up only this thread. It keeps a reference to the PlayStarter that created it.
 */
package com.britezo.util;

import android.content.Context;

import com.britezo.event.Callback;

final class PlayThread extends Thread {
    final PlayStarter owner;
    private final Context context;
    private final int resId;
    private final Callback listener;

    PlayThread(PlayStarter owner, Context context, int resId, Callback listener) {
        super();
        this.owner = owner;
        this.context = context;
        this.resId = resId;
        this.listener = listener;
    }

    public final void run() {
        AudioPlayer.playResourceBlocking(this.context, this.resId, this.listener);
    }
}
