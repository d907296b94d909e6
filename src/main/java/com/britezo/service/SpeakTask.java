/*
 * Speaks the given text through a new TtsPlayer on the service's context, in speak mode with the
 * text under the msg key.
 */
package com.britezo.service;

import android.os.Bundle;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;

final class SpeakTask implements Runnable {
    SpeakTask(final FloatService service, final String text) {
        this.service = service;
        mText = text;
    }
    final FloatService service;
    
    private final String mText;
    
    @Override
    public final void run() {
        try {
            Bundle param = new Bundle();
            param.putString("mode", TtsConstants.MODE_SPEAK);
            param.putString("msg", mText);
            // A fresh player is built on every run. Any failure is reported to analytics under the
            // FloatService page rather than thrown.
            TtsPlayer ttsPlayer = new TtsPlayer(service.context);
            ttsPlayer.speak(param);
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "FloatService",  CommonUtil.stackTraceToString(e));
        }
    }
}
