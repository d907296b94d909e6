package com.britezo.view.memo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes the touches on the month grid to the calendar's gesture detector, so a swipe over the
 * grid turns the month; taps still reach the grid's item listener.
 */
final class CalendarTouchListener implements View.OnTouchListener {

	final CalendarActivity activity;

	CalendarTouchListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
