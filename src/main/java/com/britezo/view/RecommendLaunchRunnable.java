/*
 * Same launch as DelayedRecommendLaunchRunnable, but owned by WebOrAppRunnable: starts
 * RecommendedActivity with the games list address as apk_url.
 */
package com.britezo.view;

import com.britezo.common.AppConstants;

import android.content.Intent;

final class RecommendLaunchRunnable implements Runnable {
    final WebOrAppRunnable owner;

    RecommendLaunchRunnable(WebOrAppRunnable parent) {
        this.owner = parent;
    }

    @Override
    public final void run() {
        Intent intent2 = new Intent(this.owner.activity.mContext, RecommendedActivity.class);
        intent2.putExtra("apk_url", AppConstants.serverBase + "/soft/games.xml");
        this.owner.activity.startActivity(intent2);
    }
}
