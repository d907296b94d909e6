/*
 * Schedules message 1 on ApkDetailActivity2's handler five seconds after it runs; run itself
 * returns at once and does no other work.
 */
package com.britezo.view;

/**
 * 5 秒后向 ApkDetailActivity2 的 handler 发送消息 1。
 */
final class DelayedRefreshRunnable implements Runnable {

    final ApkDetailActivity2 activity;

    DelayedRefreshRunnable(ApkDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessageDelayed(1, 5000L);
    }
}
