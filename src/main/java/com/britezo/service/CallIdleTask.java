package com.britezo.service;

final class CallIdleTask implements Runnable {
    CallIdleTask(PhoneCallListener target) {
        this.owner = target;
    }

    /**
     * Runs on reportHandler after the idle delay posted by PhoneCallListener.
     */
    public final void run() {
        owner.service.handleCallIdle();
    }

    private final PhoneCallListener owner;
}
