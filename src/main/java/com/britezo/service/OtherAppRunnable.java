/*
 * Runs when an app other than the launcher or the main activity is in front. It shows the float
 * view unless the desktop-only setting is on, in which case it hides it.
 */
package com.britezo.service;

import android.util.Log;

import com.britezo.util.CommonUtil;

final class OtherAppRunnable implements Runnable {
    OtherAppRunnable(ForegroundCheckTask task) {
        mTask = task;
    }
    
    private final ForegroundCheckTask mTask;
    
    @Override
    public final void run() {
        if (CommonUtil.isDesktopDisplayOnly()) {
            Log.d("FloatService", "not in launcher and getOnlyDesktopFloatingState");
            mTask.service.hideFloatView();
        } else {
            mTask.service.showFloatView();
        }
    }
}
