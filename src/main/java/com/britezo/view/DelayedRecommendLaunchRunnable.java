/*
 * Starts RecommendedActivity from the activity's mContext, passing AppConstants.serverBase plus a
 * fixed games path as the apk_url extra; DelayedRecommendRunnable posts it with a delay.
 */
package com.britezo.view;

import com.britezo.common.AppConstants;

import android.content.Intent;

final class DelayedRecommendLaunchRunnable implements Runnable {
    final DelayedRecommendRunnable owner;

    DelayedRecommendLaunchRunnable(DelayedRecommendRunnable parent) {
        this.owner = parent;
    }

    @Override
    public final void run() {
        Intent intent2 = new Intent(this.owner.activity.mContext, RecommendedActivity.class);
        intent2.putExtra("apk_url", AppConstants.serverBase + "/soft/games.xml");
        this.owner.activity.startActivity(intent2);
    }
}
