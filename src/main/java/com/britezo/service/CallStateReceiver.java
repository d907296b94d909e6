/*
 * Receives phone-state broadcasts on behalf of MusicService, which registers it in onCreate. An
 * incoming ring pauses the player, and going off-hook calls play.
 */
package com.britezo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 接收电话状态变化的广播
 * */
final class CallStateReceiver extends BroadcastReceiver {
    CallStateReceiver(MusicService service) {
        super();
        this.service = service;
    }
    
    final MusicService service;
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        final String strAction = intent.getAction(); // 得到action

        // Only phone-state broadcasts are handled; the call state read at that moment picks the action.
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(strAction)) {
            final TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            //调用getCallState获取当前电话状态
            int state = telephonyManager.getCallState();
            switch (state) {
                // Returning to idle after a call does not resume playback.
                case TelephonyManager.CALL_STATE_IDLE:// 无任何状态时
                    break;
                // Off-hook starts playback without checking whether ringing paused it first.
                case TelephonyManager.CALL_STATE_OFFHOOK:// 接起电话时
                    this.service.play();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:// 电话进来时
                    this.service.pause();
                    break;
            }
        }

    }
}
