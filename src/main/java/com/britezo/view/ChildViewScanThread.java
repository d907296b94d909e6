/*
 * Runs as a background thread that walks the children of the activity's listView. For each row
 * that has an action view, it posts a ChildStatusRunnable to the UI thread so the callback can
 * update that row.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.R;

final class ChildViewScanThread extends Thread
{

    ChildViewScanThread(RecommendedActivity recommendedactivity, TextStatusCallback textstatuscallback)
    {
        super();
        this.activity = recommendedactivity;
        this.callback = textstatuscallback;
    }

    @Override
    public final void run()
    {
        // getChildCount covers only the row views currently attached to the list, so rows that are
        // not laid out are not visited.
        for(int i = 0; i < activity.listView.getChildCount(); i++)
        {
            View view = activity.listView.getChildAt(i);
            if(view == null)
                continue;
            View view1 = view.findViewById(R.id.download_listview_item_action);
            // Cleared for each row before its runnable is posted; only a true stored afterwards
            // ends the scan below.
            activity.statusMatched = false;
            if(view1 != null)
                activity.runOnUiThread(new ChildStatusRunnable(this, view1, view, callback));
            // stop scanning once the callback reported a matching row
            if(activity.statusMatched)
                return;
        }

    }

    final RecommendedActivity activity;
    private final TextStatusCallback callback;
}
