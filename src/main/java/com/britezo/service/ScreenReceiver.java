/*
 * Listens for screen on and off for FloatService. Screen-on reschedules the foreground check when
 * floating windows are enabled. Screen-off cancels the current timer task so no check runs while
 * the screen is dark.
 */
package com.britezo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ScreenReceiver extends BroadcastReceiver {
    private ScreenReceiver(FloatService service) {
        super();
        this.service = service;
    }
    
    /**
     * The byte argument is ignored. It only gives package code access to the private constructor.
     */
    ScreenReceiver(FloatService service, byte b) {
        this(service);
    }
    
    final FloatService service;

    private String tag = "ScreenActionReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getAction();
        if (str.equals("android.intent.action.SCREEN_ON")) {
            Log.d(this.tag, "屏幕解锁广播...");
            if(com.britezo.util.CommonUtil.isFloatingWindowEnabled()){
            	service.scheduleCheck();
            }
        } else if (str.equals("android.intent.action.SCREEN_OFF")) {
            Log.d(this.tag, "屏幕锁广播...");
            // A null timerTask means nothing is scheduled, so there is nothing to cancel.
            if (service.timerTask != null)
                service.timerTask.cancel();
        }
    }
}
