package com.britezo.util;

import android.media.MediaPlayer;

final class ResourceCompletionListener implements MediaPlayer.OnCompletionListener {
    final RawResourcePlayThread owner;

    ResourceCompletionListener(RawResourcePlayThread owner) {
        this.owner = owner;
    }

    /**
     * Detaches both listeners before stop() so the player fires no further callback, releases it, then
     * clears the shared flags for the next playback.
     */
    public final void onCompletion(MediaPlayer player) {
        if (player != null) {
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.stop();
            player.release();
            if (AudioPlayer.mediaPlayer == player) {
                AudioPlayer.mediaPlayer = null;
            }
        }
        AudioPlayer.playing = false;
        AudioPlayer.cancelled = false;
    }
}
