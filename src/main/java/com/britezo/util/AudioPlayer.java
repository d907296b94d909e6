/*
 * Plays short sounds from raw resources or files through Android's MediaPlayer. All state is
 * static and shared with the helper classes: mediaPlayer holds the current non-blocking player,
 * playing marks sound in progress, and cancelled asks a pending resource thread not to start. When
 * Bluetooth SCO is on, each path builds and prepares the player by hand with stream type 0;
 * otherwise it uses MediaPlayer.create. Playback can block the caller, run on a new thread, or be
 * posted with a delay to a Handler.
 */
package com.britezo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.event.Callback;

import java.io.File;

public final class AudioPlayer {
    /**
     * Set by playFile and RawResourcePlayThread; playResourceBlocking uses its own local player
     * and never touches this field.
     */
    static MediaPlayer mediaPlayer = null;
    static boolean playing = false;
    /**
     * Read by RawResourcePlayThread before and after it starts; playResourceBlocking and
     * ResourceCompletionListener reset it to false.
     */
    static boolean cancelled = false;

    public static void playDefault(Context context) {
        playResourceBlocking(context, R.raw.taken_by_surprise, null);
    }

    public static void playRawResource(Context context, int resId) {
        // Returns at once; the sound is played on a new thread.
        new RawResourcePlayThread(context, resId).start();
    }

    public static void playDelayed(Context context, int resId, Handler delayHandle, Callback listener) {
        // The start delay comes from this call with 0; a second task calls the same method with 1
        // after 3,500, whatever the first delay was.
        int delay = VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(0);
        delayHandle.postDelayed(new PlayStarter(context, resId, listener), (long) delay);
        delayHandle.postDelayed(new BluetoothScoResetTask(), 3500L);
    }

    /**
     * Blocks the calling thread, polling isPlaying every 50 ms until the sound ends. Any failure
     * is reported to analytics, and the finally always clears playing and cancelled.
     */
    public static void playResourceBlocking(Context context, int resId, Callback onCompleteCallback) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            MediaPlayer mp;
            if (audioManager != null && audioManager.isBluetoothScoOn()) {
                mp = new MediaPlayer();
                mp.setAudioStreamType(0);
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // Closed once setDataSource has taken the descriptor, before prepare.
                afd.close();
                mp.prepare();
            } else {
                mp = MediaPlayer.create(VoiceApplication.getInstance(), resId);
            }
            mp.setOnCompletionListener(new CompletionListener(onCompleteCallback));
            playing = true;
            mp.start();
            while (mp.isPlaying()) {
                Thread.sleep(50L);
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), AppConstants.appName, CommonUtil.stackTraceToString(e));
        } finally {
            playing = false;
            cancelled = false;
        }
    }

    /**
     * Synchronized so that two calls cannot interleave the stop, release and replace of
     * mediaPlayer. Does nothing for a null or empty path, and does not set playing.
     */
    public static synchronized void playFile(Context context, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            try {
                if (audioManager != null && audioManager.isBluetoothScoOn()) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(0);
                    mediaPlayer.setDataSource(filePath);
                    mediaPlayer.prepare();
                } else {
                    mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(filePath)));
                }
                mediaPlayer.setOnCompletionListener(new NullableCompletionListener());
                mediaPlayer.start();
            } catch (Exception e) {
                // Releases and clears a player that failed part-way through setup, so stopPlayback
                // will not find it later.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), AppConstants.appName, CommonUtil.stackTraceToString(e));
            }
        }
    }

    public static boolean isPlaying() {
        // Reports the flag, not the player's state, so sound started by playFile does not count.
        return playing;
    }

    public static void stopPlayback() {
        if (mediaPlayer != null) {
            // Listeners are detached first so stop and release fire no callback; playing and
            // cancelled are left unchanged.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static void playByPreference(Context context) {
        SharedPreferences settings = context.getSharedPreferences(AppConstants.prefsName, 0);
        // A stored value of 0 plays taken_by_surprise; any other value, or no stored value
        // (default 1), plays invite_request.
        int identifier = settings.getInt(AppConstants.realVoiceKey, 1) == 0 ?
             R.raw.taken_by_surprise : R.raw.invite_request;
        playResourceBlocking(context, identifier, null);
    }

    public static void playWithHeadsetCheck(Context context) {
        boolean wiredHeadsetOn = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
        if (!wiredHeadsetOn) {
            // Called only when no wired headset is on, and its result is not used; the same sound
            // plays in both cases.
            VoiceApplication.getInstance().getBtState();
        }
        playResourceBlocking(context, R.raw.taken_by_surprise, null);
    }
}
