/*
 * Click handler that removes the activity's mask image from the given frame and clears the
 * activity's reference to it.
 */
package com.britezo.view;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

final class RemoveMaskClickListener implements View.OnClickListener {

	final VoiceSearchActivity activity;
	private final FrameLayout mainFrame;

	RemoveMaskClickListener(VoiceSearchActivity voiceSearchActivity,
			FrameLayout frame) {
		activity = voiceSearchActivity;
		mainFrame = frame;
	}

	@Override
	public void onClick(View v) {
		mainFrame.removeView(activity.maskImageView);
		Log.i("msg", "remove");
		// Nulling the field marks the mask as removed.
		activity.maskImageView = null;
	}
}
