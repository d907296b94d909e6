/*
 * A ViewPager whose own touch paging can be switched off: while scrollEnabled is false, both the
 * intercept and the touch handlers return false, so the pager never consumes gestures.
 */
package com.britezo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NotScrollViewPager extends ViewPager {

	public NotScrollViewPager(Context context) {
		super(context);
	}

	public NotScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(!scrollEnabled){
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}
	/**
	 * Starts false, and no code in this class assigns it, so touch paging stays off.
	 */
	private boolean scrollEnabled;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!scrollEnabled){
			return false;
		}
		return super.onTouchEvent(event);
	}

}
