/*
 * Opens VoiceSearchActivity and finishes the role screen; on a first run it also passes an int
 * extra under guide_main.
 */
package com.britezo.view;

import android.content.Intent;
import android.view.View;

final class RoleNextClickListener implements View.OnClickListener {

	final RoleSelectionActivity activity;
	
	RoleNextClickListener(RoleSelectionActivity roleselectionactivity) {
		super();
		activity = roleselectionactivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, VoiceSearchActivity.class);
		if(activity.firstRun)
			intent.putExtra("guide_main", 2130837747);

        activity.startActivity(intent);
        activity.finish();
	}
}
