/*
 * Back button listener for the title bar that finishes the activity it was given; if it was built
 * with a null activity, the click does nothing.
 */
package com.britezo.view;

import android.app.Activity;
import android.view.View;

final class TitleBarBackListener implements android.view.View.OnClickListener {

	final TitleBarLayout layout;
	private final Activity activity;
	
	TitleBarBackListener(TitleBarLayout layout, Activity activity) {
		this.layout = layout;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity!=null) {
			activity.finish();
		}
	}
	
}
