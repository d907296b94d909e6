/*
 * Runs on the player's play thread once PlayerListener sees the last repeat end, after that
 * listener's delay. It publishes sticky status 3 and sends the automaticChatReceiveKey broadcast.
 * It then stops the controller's playback and clears TtsPlayer's talk flag, and any exception goes
 * to analytics rather than being thrown.
 */
package com.britezo.tts;

import android.content.Intent;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.offline.VolumeController;
import com.britezo.util.CommonUtil;

final class FinishTask implements Runnable {
    final SinceVoicePlayer player;
    FinishTask(SinceVoicePlayer owner) {
        player = owner;
    }

    @Override
    public final void run() {
        try {
            /**
             * 状态发生变化
             */
            player.sendStatusBroadcast(3);
            Intent intent = new Intent(AppConstants.automaticChatReceiveKey);
            // Extras are added only for an unstopped speak-mode session; otherwise the same
            // broadcast goes out with no extras.
            if (player.stopped == false && SinceVoicePlayer.mode.equals(TtsConstants.MODE_SPEAK)) {
                intent.putExtra("need_talk", player.needTalk);
                intent.putExtra("need_speak", player.needSpeak);
                intent.putExtra("isNeedInBth", player.needsBluetooth);
            }
            if (SinceVoicePlayer.mode.equals(TtsConstants.MODE_KEEP_SPEAKING)) {
                VolumeController.getInstance().unmute();
            }
            player.context.sendBroadcast(intent);
            // Needs setService to have run; a null service throws here after the broadcast is
            // sent, and the catch below reports it.
            SinceVoicePlayer.service.stopPlayback();
            TtsPlayer.setNeedTalk(false);
        }
        catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SinceVociePlayer", CommonUtil.stackTraceToString(e));
        }
    }
}
