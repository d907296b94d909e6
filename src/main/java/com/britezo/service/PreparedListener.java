/*
 * Starts MusicService's player once it is prepared. It then sends progress message 1, broadcasts
 * the duration and starts the share record. Nothing happens while the service's handler is null.
 */
package com.britezo.service;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    PreparedListener(MusicService service) {
        this.service = service;
    }
    
    final MusicService service;
    
    @Override
    public final void onPrepared(final MediaPlayer mp) {
        if (service.mHandler != null) {
            mp.start();
            service.mHandler.sendEmptyMessage(1);
            
            service.sendDuration();
            service.startShareRecord();
        }
    }
}
