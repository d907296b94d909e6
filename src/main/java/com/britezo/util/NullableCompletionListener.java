/*
 * Completion listener attached by playFile. Its callback field is final and null, so completion
 * runs no callback and leaves the player unreleased.
 */
package com.britezo.util;

import android.media.MediaPlayer;

import com.britezo.event.Callback;

final class NullableCompletionListener implements MediaPlayer.OnCompletionListener {
    private final Callback listener = null;

    NullableCompletionListener() {
    }

    public final void onCompletion(MediaPlayer player) {
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }
}
