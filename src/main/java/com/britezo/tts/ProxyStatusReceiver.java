/*
 * Receives the external TTS service's status intents for TtsServiceProxy, which registers it. The
 * type extra names each event, which is logged, passed to the static speechListener, or used to
 * drive the proxy. On finish the proxy either resubmits currentTask or ends the session, and two
 * other types call handlePause or release. The init-success action binds the service while it is
 * still unbound.
 */
package com.britezo.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.snda.tts.service.d;
import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.util.AppUtils;

final class ProxyStatusReceiver extends BroadcastReceiver {

    final TtsServiceProxy proxy;
    ProxyStatusReceiver(TtsServiceProxy owner) {
        proxy = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("SndaTtsSpeechProxy", (new StringBuilder("intent.getAction()  ")).append(intent.getAction()).toString());
        if (intent.getAction().equals(d.a)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String type = bundle.getString("type");
                Log.d("SndaTtsSpeechProxy", (new StringBuilder("type  ")).append(type).toString());
                // A missing bundle is ignored, but a present one must carry type, since equals is
                // called on it; the manual-stop and phone-stop types are only logged.
                if (type.equals(d.e))
                    Log.i("SndaTtsSpeechProxy", "STATUS_STOPPED_MANUALLY");
                else if (type.equals(d.d))
                    Log.i("SndaTtsSpeechProxy", "STATUS_STOPPED_BY_PHONE");
                else if (type.equals(d.b)) {
                    Log.i("SndaTtsSpeechProxy", "STATUS_SPEAK_BEGIN");
                    // speechListener is static and may be null, so the start and stop messages are
                    // skipped until it is set.
                    if (TtsServiceProxy.speechListener != null)
                        TtsServiceProxy.speechListener.onMessage(proxy.context.getString(R.string.tts_start_speaking));
                } else if (type.equals(d.c)) {
                    Log.i("SndaTtsSpeechProxy", "STATUS_SPEAK_FINISH");
                    // Replays while playedCount < repeatCount. At 4 or more, repeatCount grows
                    // too, so the gap stays fixed. Example: 4 and 1 keep a gap of 3, and only a
                    // pause closes it.
                    if (proxy.playedCount < proxy.repeatCount) {
                        // Example: speak with count 2 starts at playedCount 1. The first finish
                        // raises it to 2 and replays, and the second ends the session.
                        proxy.playedCount = proxy.playedCount + 1;
                        if (proxy.repeatCount >= 4) {
                            proxy.repeatCount = proxy.repeatCount + 1;
                        }
                        // Without a connected service playedCount still advances, but nothing is
                        // replayed.
                        if (proxy.ttsService != null)
                            try {
                                proxy.ttsService.a(proxy.currentTask);
                                // Set only after the submission returns without RemoteException,
                                // so handlePause acts on this replay.
                                proxy.awaitingAck = true;
                            }
                            catch (RemoteException remoteexception) {
                                remoteexception.printStackTrace();
                            }
                    } else {
                        // End of session: the proxy's needTalk goes out as need_talk, and
                        // TtsPlayer's talk and playing flags are cleared.
                        Intent intent1 = new Intent(AppConstants.automaticChatReceiveKey);
                        intent1.putExtra("need_talk", proxy.needTalk);
                        proxy.context.sendBroadcast(intent1);
                        TtsPlayer.setNeedTalk(false);
                        TtsPlayer.setPlaying(false);
                        if (TtsServiceProxy.speechListener != null)
                            TtsServiceProxy.speechListener.onMessage(proxy.context.getString(R.string.tts_stop_speaking));
                    }
                } else if (type.equals(d.h)) {
                    //点击了暂停
                    proxy.handlePause();
                } else if (type.equals(d.i))
                    proxy.release();
            }
        } else if (intent.getAction().equals(d.f)) {
            // Init succeeded. Binds if not yet connected and the version is at least 4; flag 1 equals
            // BIND_AUTO_CREATE.
            proxy.packageChecker = new AppUtils(context);
            if (proxy.ttsService == null)
                if (proxy.packageChecker.getPackageVersion("com.snda.tts.service") >= 4) {
                    Intent intent2 = new Intent("com.snda.tts.service.TtsService");
                    context.bindService(intent2, proxy.connection, 1);
                }
            Log.i("SndaTtsSpeechProxy", "STATUS_INIT_SUCCEEDED");
        } else if (intent.getAction().equals(d.g))
            Log.i("SndaTtsSpeechProxy", "STATUS_INIT_FAILED");
    }
}
