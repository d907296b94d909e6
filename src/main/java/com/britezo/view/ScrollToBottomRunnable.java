/*
 * Scrolls the activity's search scroll view to its bottom with fullScroll, and skips the call
 * while that field is still null.
 */
package com.britezo.view;

import android.widget.ScrollView;

final class ScrollToBottomRunnable implements Runnable {

	final VoiceSearchActivity activity;

	ScrollToBottomRunnable(final VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.voiceSearchScrollview != null) {
			activity.voiceSearchScrollview.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}
}
