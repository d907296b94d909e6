/*
 * Polls playback progress for MusicService by re-posting message 1 to the service's mHandler.
 * While playState is 1 and the player is playing, each tick reads the current position into
 * seekProgress and broadcasts it under current_duration. The loop ends once mediaPlayer is null
 * when a tick arrives, because nothing is re-posted then.
 */
package com.britezo.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class MusicProgressHandler extends Handler {
    MusicProgressHandler(MusicService target) {
        this.service = target;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.d("MusicService", "handleMessage excel");
        if (service.mediaPlayer != null) {
            if (service.mediaPlayer != null) {
                int message = msg.what;
                if (message == 1) {
                    if (service.playState == 1) {
                        Log.d("MusicService", (new StringBuilder("flag = ")).append(service.playState).toString());
                        if (!service.mediaPlayer.isPlaying()) {
                            // The player is not playing, so no broadcast is sent and the next
                            // check waits a longer 1500 ms.
                            service.mHandler.sendEmptyMessageDelayed(1, 1500L);
                            return;
                        } else {
                            Log.d("MusicService", (new StringBuilder("currentTime = ")).append(service.seekProgress).toString());
                            service.seekProgress = service.mediaPlayer.getCurrentPosition();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.music_current");
                            intent.putExtra("current_duration", service.seekProgress);
                            service.sendBroadcast(intent);
                        }
                    }
                    Log.d("MusicService", "initPlayProgress excel && sendEmptyMessageDelayed");
                    // Regular 600 ms tick, reached both after a broadcast and whenever playState
                    // is not 1.
                    service.mHandler.sendEmptyMessageDelayed(1, 600L);
                }
            }
        }
    }

    private final MusicService service;
}
