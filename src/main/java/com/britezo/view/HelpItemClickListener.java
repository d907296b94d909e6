/*
 * Opens the help detail screen for a tapped row and passes the row index as the "position" extra.
 */
package com.britezo.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class HelpItemClickListener implements AdapterView.OnItemClickListener {
	final HelpActivity activity;

	HelpItemClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity, HelpDetailActivity.class);
		intent.putExtra("position", position);
		activity.startActivity(intent);
		// The transition is set right after startActivity so that it applies to this launch.
		activity.overridePendingTransition(17432576, 17432577);
	}
}
