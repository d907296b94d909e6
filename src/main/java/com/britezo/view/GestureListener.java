package com.britezo.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swipes over the app detail screen page through its screenshots: a swipe left of more than
 * 120 px shows the next one, a swipe right the previous one.
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {

	final ApkDetailActivity activity;

	GestureListener(ApkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null || activity.screenFlipper == null) {
			return false;
		}
		if (e1.getX() - e2.getX() > 120.0F) {
			activity.screenFlipper.showNext();
			return true;
		}
		if (e2.getX() - e1.getX() > 120.0F) {
			activity.screenFlipper.showPrevious();
			return true;
		}
		return false;
	}
}
