/*
 * Routes clicks on the app detail screen: the action button goes to the activity's action handler,
 * and either preview image opens the gallery at its own page.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.R;

final class ApkDetailClickListener implements View.OnClickListener {
	final ApkDetailActivity activity;

	ApkDetailClickListener(ApkDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch(view.getId()){
		case R.id.apk_action_button:
			activity.handleAction(view);
			break;
		case R.id.apk_detail_image1:
			activity.setGalleryVisible(true);
			// Flipper child 0 matches the first preview image and child 1 the second, so the
			// gallery opens on the tapped image.
			activity.screenFlipper.setDisplayedChild(0);
			break;
		case R.id.apk_detail_image2:
			activity.setGalleryVisible(true);
			activity.screenFlipper.setDisplayedChild(1);
			break;
		}
	}
}
