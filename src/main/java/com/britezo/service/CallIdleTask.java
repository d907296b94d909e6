/*
 * Posted by PhoneCallListener 500 ms after a call goes idle, it calls
 * DaemonService.finishCallReport with the owning listener's service.
 */
package com.britezo.service;

final class CallIdleTask implements Runnable {
    CallIdleTask(PhoneCallListener target) {
        this.owner = target;
    }

    public final void run() {
        DaemonService.finishCallReport(owner.service);
    }

    private final PhoneCallListener owner;
}
