/*
 * Runs periodically on a timer thread to decide whether the float view should be visible. Each
 * decision is posted to FloatService.handler as a runnable, so the view change happens on the
 * handler's thread. The outcomes are: windows disabled or main activity in front means hide,
 * launcher on top means show, and any other app is left to OtherAppRunnable. Exceptions are logged
 * and reported instead of ending the timer.
 */
package com.britezo.service;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

import java.util.TimerTask;

final class ForegroundCheckTask extends TimerTask {
    private ForegroundCheckTask(FloatService service) {
        super();
        this.service = service;
    }
    
    /**
     * The byte argument is ignored. It only gives package code access to the private constructor.
     */
    ForegroundCheckTask(FloatService service, byte b1) {
        this(service);
    }
    
    final FloatService service;
    
    @Override
    public final void run() {
        try {
            // A null context skips this tick entirely.
            if (service.context != null) {
            	if(!CommonUtil.isFloatingWindowEnabled()){
            		service.handler.post(new MainInactiveRunnable(this));
            	}
            	else
            	{
                    if (VoiceApplication.getInstance().getMainActivity()) {
                        Log.d("FloatService", "in MainActivity");
                        service.handler.post(new MainActivityRunnable(this));
                    } else if (FloatService.isLauncherOnTop(service, service.context)) {
                        Log.d("FloatService", "in launcher");
                        service.handler.post(new LauncherRunnable(this));
                    } else {
                        Log.d("FloatService", "not in launcher");
                        service.handler.post(new OtherAppRunnable(this));
                    }
            	}
            }
        } catch (final Exception e) {
            Log.d("FloatService", String.valueOf(e.getMessage()));
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "FloatService",  CommonUtil.stackTraceToString(e));
        }
    }
}
