package com.britezo.view;

import android.view.View;

/**
 * Title of the blacklist picker: checks every row, or clears them all when all are checked.
 */
final class TitleClickListener implements View.OnClickListener {

	final ContentListActivity activity;

	TitleClickListener(ContentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.listAdapter != null) {
			activity.listAdapter.toggleAll();
		}
	}
}
