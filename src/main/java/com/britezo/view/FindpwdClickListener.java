package com.britezo.view;

import android.view.View;

/**
 * Submit button of the password reset screen: checks the typed address and sends the request.
 */
final class FindpwdClickListener implements View.OnClickListener {

	final FindpwdActivity activity;

	FindpwdClickListener(FindpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FindpwdActivity.submit(activity);
	}
}
