/*
 * Turns TTS player callbacks into SinceVoicePlayer's repeat loop. Each end event advances the
 * shared repeatNum and posts replayTask or finishTask to the player's handler. It then hands
 * volume restoring to restoreVolumeAfter and may ask for Bluetooth SCO, while a player error marks
 * the app unauthorised.
 */
package com.britezo.tts;

import android.util.Log;

import com.sinovoice.hcicloudsdk.player.TTSCommonPlayer;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

 final class PlayerListener implements TTSPlayerListener {
    final SinceVoicePlayer player;
    PlayerListener(SinceVoicePlayer owner) {
        player = owner;
    }

    /**
     * 播放器错误回调接口
     *
     * @param errCode 错误码
     */
    @Override
    public final void onPlayerEventPlayerError(TTSCommonPlayer.PlayerEvent event, int errCode) {
        Log.d("SinceVociePlayer", "errorCode = " + errCode);
        // With the flag cleared, the next playText that finds the player in state 0 runs checkAuth
        // before initPlayer.
        VoiceApplication.getInstance().setSinceVoiceHasAuth(false);
    }

    /**
     * 播放器各类事件回调接口
     *
     * @param event 播放器事件
     */
    @Override
    public final void onPlayerEventStateChange(TTSCommonPlayer.PlayerEvent event) {
        try {
            boolean needloud;
            long time;
            needloud = false;
            time = 0L;
            if (event == TTSCommonPlayer.PlayerEvent.PLAYER_EVENT_END) {
                Log.d("SinceVociePlayer", (new StringBuilder("onPlayerEventStateChange repeatNum =")).append(player.repeatNum).toString());
                if (SinceVoicePlayer.mode.equals(TtsConstants.MODE_KEEP_SPEAKING) && CommonUtil.isOtherMusicEnabled()) {
                    // Keep-speaking mode with other music enabled delays the next step by 4000 ms
                    // and lets restoreVolumeAfter mute the ring stream; otherwise the step is
                    // posted with no delay and no muting.
                    time = 4000L;
                    needloud = true;
                }
                player.repeatNum++;
                // Example: with repeatTimes 2, the first end posts a replay and the second posts
                // the finish and sets repeatNum back to 0.
                if (player.repeatNum >= player.repeatTimes) {
                    player.repeatNum = 0;
                    player.handler.postDelayed(player.finishTask, time);
                } else {
                    player.handler.postDelayed(player.replayTask, time);
                }
                player.restoreVolumeAfter(needloud, time);
                // The SCO request is skipped only for the speaking_now prompt outside message
                // mode.
                if (SinceVoicePlayer.mode.equals(TtsConstants.MODE_MESSAGE) || !player.voiceContent.equals(player.context.getString(R.string.speaking_now)))
                    VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(1);
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SinceVociePlayer", CommonUtil.stackTraceToString(e));
        }
    }

    /**
     * 播放器进度回调接口
     */
    @Override
    public final void onPlayerEventProgressChange(TTSCommonPlayer.PlayerEvent playerevent, int i, int j) {

    }
}
