/*
 * Base thread whose loop runs while a volatile running flag is set. start raises the flag before
 * launching. stopAndJoin lowers it and waits for the thread to end, so runLoop must keep checking
 * running to finish.
 */
package com.britezo.asr2;

import android.util.Log;

public abstract class WorkerThread extends Thread {
    protected volatile boolean running;

    public WorkerThread() {
        this.running = false;
    }

    // Sleeps in 20 ms slices, at least one slice
    public static final void sleepMs(int ms) {
        int slice_ms = 20;
        // Example: 0 sleeps 20 ms, 20 sleeps 40 ms and 50 sleeps 60 ms. An interrupt only cuts one
        // slice short, and the loop carries on.
        int loopc = (ms / 20) + 1;
        for (int i = 0; i < loopc; i++) {
            try {
                Thread.sleep((long) slice_ms);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract void runLoop();

    public final void stopAndJoin() {
        if (this.running) {
            this.running = false;
            try {
                super.join();
            } catch (InterruptedException e) {
                Log.e(getClass().getSimpleName(), "stop", e);
            }
        }
    }

    @Override
    public void run() {
        runLoop();
        Log.d(getClass().getSimpleName(), "thread " + getName() + " Exit with code:0\n");
    }

    @Override
    public final void start() {
        this.running = true;
        super.start();
    }
}
