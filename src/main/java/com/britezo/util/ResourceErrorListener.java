/*
 * Treats a playback error like completion: a fresh ResourceCompletionListener releases the player
 * and clears the shared flags. It returns false, which tells MediaPlayer the error was not
 * handled; the completion listener has already been detached, so no second callback follows.
 */
package com.britezo.util;

import android.media.MediaPlayer;

final class ResourceErrorListener implements MediaPlayer.OnErrorListener {
    final RawResourcePlayThread owner;

    ResourceErrorListener(RawResourcePlayThread owner) {
        this.owner = owner;
    }

    public final boolean onError(MediaPlayer player, int what, int extra) {
        new ResourceCompletionListener(owner).onCompletion(player);
        return false;
    }
}
