/*
 * Turns status codes from the recommended list into UI updates on the activity. Code 0 ends
 * loading and 1 shows a toast. Code 2 ends loading and sets the empty text only when the adapter
 * has no items, and 3 ends loading with a fixed empty text.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;

import com.britezo.util.CommonUtil;
import com.britezo.util.ToastHelper;

final class RecommendedHandler extends Handler
{
    RecommendedHandler(RecommendedActivity recommendedactivity)
    {
        super();
        this.activity = recommendedactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
    	switch (message.what) {
    		default:
    			break;
    		case 0:
    			activity.onLoadFinished();
    			break;
    		case 1:
    			ToastHelper.getInstance(activity.context).show(activity.context.getString(2131493686));
    			break;
    		case 2:
    			activity.onLoadFinished();
    			if (activity.recommendedAdapter.getCount() == 0) {
    				// With no items, the empty text depends on whether a network connection is
    				// present.
    				if (CommonUtil.isNetworkConnected(activity.context))
    					activity.emptyText.setText(2131493243);
    				else
    					activity.emptyText.setText(2131493241);
    			}
    			break;
    		case 3:
    			activity.onLoadFinished();
    			activity.emptyText.setText(2131493242);
    			break;
    	}
        super.handleMessage(message);
    }

    final RecommendedActivity activity;
}
