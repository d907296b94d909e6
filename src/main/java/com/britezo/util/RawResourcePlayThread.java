/*
 * Background thread behind playRawResource. It builds a player for a raw resource, stores it in
 * AudioPlayer.mediaPlayer and starts it without waiting. It attaches a completion listener and an
 * error listener, and both release the player and reset the shared flags. AudioPlayer.cancelled is
 * checked before any setup and again right after start, so a cancel arriving in either window
 * stops the sound.
 */
package com.britezo.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;

final class RawResourcePlayThread extends Thread {
    private final Context context;
    private final int resId;

    RawResourcePlayThread(Context context, int resId) {
        super();
        this.context = context;
        this.resId = resId;
    }

    public final void run() {
        if (!AudioPlayer.cancelled) {
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            try {
                if (audioManager != null && audioManager.isBluetoothScoOn()) {
                    // Replaces any player already held in the shared field.
                    AudioPlayer.mediaPlayer = new MediaPlayer();
                    AudioPlayer.mediaPlayer.setAudioStreamType(0);
                    AssetFileDescriptor afd = this.context.getResources().openRawResourceFd(this.resId);
                    AudioPlayer.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    AudioPlayer.mediaPlayer.prepare();
                } else {
                    AudioPlayer.mediaPlayer = MediaPlayer.create(VoiceApplication.getInstance(), this.resId);
                }
                // Set before start so isPlaying is already true by the time sound begins.
                AudioPlayer.playing = true;
                AudioPlayer.mediaPlayer.setOnCompletionListener(new ResourceCompletionListener(this));
                AudioPlayer.mediaPlayer.setOnErrorListener(new ResourceErrorListener(this));
                AudioPlayer.mediaPlayer.start();
                // Covers a cancel set while this thread was preparing; stopPlayback detaches the
                // listeners, so playing stays true here.
                if (AudioPlayer.cancelled) {
                    AudioPlayer.stopPlayback();
                }
            } catch (Exception e) {
                // Only playing is cleared on failure; cancelled keeps its value.
                AudioPlayer.playing = false;
                AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), AppConstants.appName, CommonUtil.stackTraceToString(e));
            }
        }
    }
}
