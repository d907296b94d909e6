/*
 * Calls AsrManager's clearData on whatever thread runs it; the reset listener runs it on a new
 * thread.
 */
package com.britezo.view;

import com.britezo.util.AsrManager;

final class ResetDataRunnable implements Runnable {
    final ResetDataClickListener outer;

    ResetDataRunnable(ResetDataClickListener resetDataClickListener) {
        this.outer = resetDataClickListener;
    }

    public final void run() {
        AsrManager.getInstance().clearData();
    }
}
