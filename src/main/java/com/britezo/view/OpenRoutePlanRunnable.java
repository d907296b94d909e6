/*
 * Starts RoutePlanActivity from the activity's context with a my_location extra, reaching the
 * activity through the callback and its query.
 */
package com.britezo.view;

import android.content.Intent;

final class OpenRoutePlanRunnable implements Runnable {
	final LocationCallback parent;

	OpenRoutePlanRunnable(LocationCallback cb) {
		parent = cb;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(parent.parent.activity.mContext, RoutePlanActivity.class);
		intent.putExtra("my_location", "my_location");
		parent.parent.activity.startActivity(intent);
	}
}
