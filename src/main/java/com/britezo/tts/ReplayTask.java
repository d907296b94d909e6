/*
 * Posted by PlayerListener between repeats. On the play thread it clears stopped and plays
 * voiceContent again through playTextAgain, sending any exception to analytics.
 */
package com.britezo.tts;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

final class ReplayTask implements Runnable {
    final SinceVoicePlayer player;
    ReplayTask(SinceVoicePlayer owner) {
        player = owner;
    }

    @Override
    public final void run() {
        try {
            player.playTextAgain(player.voiceContent);
        }
        catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SinceVociePlayer", CommonUtil.stackTraceToString(e));
        }
    }
}
