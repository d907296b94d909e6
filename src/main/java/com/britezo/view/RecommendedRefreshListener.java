/*
 * Handles refresh for the recommended list: refresh reloads the activity's data and then calls
 * onRefreshComplete on its listView, while onLoadMore does nothing.
 */
package com.britezo.view;

import android.util.Log;

final class RecommendedRefreshListener
    implements RecommendedListener
{

    @Override
    public final void onLoadMore()
    {
    }

    @Override
    public final void refresh()
    {
        Log.i("RecommendedActivity", (new StringBuilder("mRecommendedAdapter onrefresh:")).append(activity.recommendedAdapter).toString());
        activity.refreshData();
        activity.listView.onRefreshComplete();
    }

    RecommendedRefreshListener(RecommendedActivity recommendedactivity)
    {
        super();
        activity = recommendedactivity;
    }

    final RecommendedActivity activity;
}
