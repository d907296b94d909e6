/*
 * Ignores the clicked view and calls registerRandomAccount on the activity.
 */
package com.britezo.view;

import android.view.View;

final class RegistButtonClickListener implements View.OnClickListener {

	final RegistActivity activity;

	RegistButtonClickListener(RegistActivity registactivity) {
		super();
		activity = registactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.registerRandomAccount();
	}
}
