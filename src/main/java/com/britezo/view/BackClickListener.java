package com.britezo.view;

import android.app.Activity;
import android.view.View;

/**
 * The back button of a screen's title bar: closes the screen.
 */
public final class BackClickListener implements View.OnClickListener {
	private final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
