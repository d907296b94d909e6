package com.britezo.view;

import android.content.Intent;

/**
 * Opens the recommendation list with the fixed games feed, passed as the apk_url extra.
 */
final class RecommendLaunchRunnable implements Runnable {
    final WebOrAppRunnable owner;

    RecommendLaunchRunnable(WebOrAppRunnable parent) {
        this.owner = parent;
    }

    @Override
    public final void run() {
        Intent intent2 = new Intent(this.owner.activity.mContext, RecommendedActivity.class);
        intent2.putExtra("apk_url", "http://www.voicehelper.example/soft/games.xml");
        this.owner.activity.startActivity(intent2);
    }
}
