/*
 * Opens the role selection screen and finishes the second guide screen, acting only on the first
 * tap.
 */
package com.britezo.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class RoleSelectClickListener implements View.OnClickListener {
	boolean clicked = false;
	final GuideViewActivity2 activity;

	RoleSelectClickListener(GuideViewActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The flag stays set for the life of this listener, so quick repeated taps cannot start
		// the activity twice.
		if (clicked){
			return;
		}
		clicked = true;
		Log.i("msg", "guideviewactivity2");
		Intent intent = new Intent(activity.context, RoleSelectionActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
