/*
 * Runs SinceVoicePlayer's playback work one message at a time on the looper of its play thread.
 * Code 0 plays msg.obj as text, and code 1 stops the local TTS player; stopPlayer sends code 1.
 * Code 3 passes msg.obj to the controller's engine, and other codes are ignored.
 */
package com.britezo.tts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

public final class PlayerHandler extends Handler {
    final SinceVoicePlayer player;
    public PlayerHandler(SinceVoicePlayer owner, Looper played) {
        super(played);
        player = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        Log.d("SinceVociePlayer", "handleMessage thread is " + Thread.currentThread().getId());
        switch (msg.what) {
            case 0: {
                // 播放文本信息
                String talkText = msg.obj.toString();
                player.playText(talkText);
                break;
            }
            case 1:
                try {
                    // 停止播放
                    if(player.player != null){
                        // stop is called only when the player reports canStop; otherwise the
                        // message does nothing.
                        if(player.player.canStop()){
                            Log.d("SinceVociePlayer", "stopPlayer is excel");
                            player.player.stop();
                        }
                    }
                } catch (Exception e) {
                    AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SinceVociePlayer", CommonUtil.stackTraceToString(e));
                }
                break;
            case 3:
                if (msg.obj != null) {
                    String content = msg.obj.toString();
                    // Uses the current repeatTimes; removePendingStart drops these messages while
                    // they are still queued.
                    SinceVoicePlayer.service.engine.speakText(content, 0, player.repeatTimes);
                }
                break;
        }
    }
}
