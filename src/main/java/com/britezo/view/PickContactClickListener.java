package com.britezo.view;

import android.content.Intent;
import android.view.View;

/**
 * Contact field of the format screen: opens the contact picker, whose result (code 2, name and
 * number) comes back to CustomCreateFormat.onActivityResult under the request code formatType.
 */
final class PickContactClickListener implements View.OnClickListener {

	final CustomCreateFormat activity;

	PickContactClickListener(CustomCreateFormat activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, PickContactActivity.class);
		intent.putExtra("FORMAT_TYPE", activity.formatType);
		activity.startActivityForResult(intent, activity.formatType);
	}
}
