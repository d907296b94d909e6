/*
 * Adapts an optional Callback to MediaPlayer completion events; a null callback makes completion a
 * no-op. Used by playResourceBlocking.
 */
package com.britezo.util;

import android.media.MediaPlayer;

import com.britezo.event.Callback;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final Callback listener;

    CompletionListener(Callback listener) {
        this.listener = listener;
    }

    public final void onCompletion(MediaPlayer player) {
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }
}
