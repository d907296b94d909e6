/*
 * Reacts to telephony call-state changes for DaemonService. Ringing stops TTS, mutes through
 * VolumeController and announces callers who are not blacklisted. Off-hook stops both speech
 * players, cancels offline recognition when enabled, stops wake-up and mutes. Idle restarts
 * wake-up, unmutes and schedules the call report 500 ms later on reportHandler.
 */
package com.britezo.service;

import android.telephony.PhoneStateListener;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.app.BlackListChecker;
import com.britezo.offline.OfflineRecognizerManager;
import com.britezo.offline.VolumeController;
import com.britezo.tts.TtsPlayer;
import com.britezo.tts.SinceVoicePlayer;
import com.britezo.util.CommonUtil;

final class PhoneCallListener extends PhoneStateListener {
    PhoneCallListener(DaemonService target) {
        this.service = target;
    }

    public final void onCallStateChanged(int state, String incomingNumber) {
        Log.i("DaemonService", (new StringBuilder("onCallStateChanged")).append(state).toString());
        switch(state) {
            // State 1 is TelephonyManager.CALL_STATE_RINGING; muting is issued before the incoming
            // call is reported.
            case 1:
                Log.d("dev----->", "来电中。。。。");
                Log.d("DaemonService", (new StringBuilder("CALL_STATE_RINGING incomingNumber = ")).append(incomingNumber).toString());
                TtsPlayer.stop();
                VolumeController.getInstance().muteFor(service.appContext, 1);
                // A caller on the blacklist is not announced.
                if (!BlackListChecker.isBlocked(incomingNumber, service.appContext)) {
                    service.reportIncomingCall(incomingNumber);
                }
                break;
            // State 0 is CALL_STATE_IDLE, entered after a call ends or a ringing call stops.
            case 0:
                Log.d("dev----->", "待机中。。。。");
                SinceVoicePlayer.getInstance(service.appContext).stopTts();
                if (CommonUtil.isOtherMusicEnabled()) {
                    OfflineRecognizerManager.getInstance(service.appContext).cancelRecognizer();
                }
                VoiceApplication.getInstance().startWakeup();
                Log.d("DaemonService", "CALL_STATE_IDLE");
                VolumeController.getInstance().unmuteFor(service.appContext, 1);
                // CallIdleTask runs finishCallReport 500 ms later, after the unmute and the
                // wake-up restart have already been issued.
                service.reportHandler.postDelayed(new CallIdleTask(this), 500);
                break;
            // State 2 is CALL_STATE_OFFHOOK. Wake-up stays stopped until the idle state restarts
            // it.
            case 2:
                Log.d("dev----->", "通话中。。。。");
                SinceVoicePlayer.getInstance(service.appContext).stopTts();
                if (CommonUtil.isOtherMusicEnabled()) {
                    OfflineRecognizerManager.getInstance(service.appContext).cancelRecognizer();
                }
                TtsPlayer.stop();
                VoiceApplication.getInstance().stopWakeup();
                VolumeController.getInstance().muteFor(service.appContext, 1);
                Log.d("DaemonService", "CALL_STATE_OFFHOOK");
                break;
        }
        // Any other state value skips the switch and reaches this superclass call after only the
        // log line.
        super.onCallStateChanged(state, incomingNumber);
    }

    final DaemonService service;
}
