/*
 * Forwards a time change to SmsUtil.onTimeChanged, passing the application context reached through
 * the owning receiver's service.
 */
package com.britezo.service;

import com.britezo.util.SmsUtil;

final class TimeChangeTask implements Runnable {
    TimeChangeTask(TimeChangeReceiver target) {
        this.receiver = target;
    }

    public final void run() {
        SmsUtil.getInstance().onTimeChanged(receiver.service.appContext);
    }

    private final TimeChangeReceiver receiver;
}
