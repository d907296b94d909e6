package com.britezo.view;

import android.view.View;

/**
 * Forwards any click to registerWithInputs; the clicked view is ignored.
 */
final class RegistSubmitClickListener implements View.OnClickListener {

	final RegistActivity activity;

	RegistSubmitClickListener(RegistActivity registactivity) {
		super();
		activity = registactivity;
	}

	@Override
	public final void onClick(View v) {
		RegistActivity.registerWithInputs(activity);
	}
}
