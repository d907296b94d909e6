/*
 * Posted by restoreVolumeAfter. It restores the offline recognizer's callback to the saved
 * audioSession, cancels recognition and sets the ring stream volume back to 1.
 */
package com.britezo.tts;

import android.media.AudioManager;

import com.britezo.VoiceApplication;
import com.britezo.offline.OfflineRecognizerManager;

final class VolumeRestoreTask implements Runnable {

    final SinceVoicePlayer player;
    VolumeRestoreTask(SinceVoicePlayer owner) {
        player = owner;
    }

    @Override
    public final void run() {
        OfflineRecognizerManager.getInstance(player.context).setCallback(player.audioSession);
        OfflineRecognizerManager.getInstance(player.context).cancelRecognizer();
        VoiceApplication.getInstance().audioMgr.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
    }
}
