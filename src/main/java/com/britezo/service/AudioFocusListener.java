/*
 * Handles audio focus changes for MusicService's shared mediaPlayer. Gain and permanent loss are
 * only logged. Both transient losses pause the player, but only if it is playing.
 */
package com.britezo.service;

import android.media.AudioManager;
import android.util.Log;

/**
 * AudioFocus管理
 * */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    AudioFocusListener(MusicService service) {
        this.service = service;
    }
    
    final MusicService service;
    
    @Override
    public final void onAudioFocusChange(final int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            	Log.d("MusicService", "AudioFocus: received AUDIOFOCUS_GAIN");    
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            	Log.d("MusicService", "AudioFocus: received AUDIOFOCUS_LOSS");     
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            	Log.d("MusicService", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");  
                // Ducking is handled by pausing, not by lowering the volume. The GAIN case does
                // not resume playback afterwards.
                if (service.mediaPlayer.isPlaying()) {
                	service.mediaPlayer.pause();
                    Log.d("MusicService", "Mute since received AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");  
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.d("MusicService", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT");     
                if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                	service.mediaPlayer.pause();
                }
                break;
        }

    }
}
