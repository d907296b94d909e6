/*
 * Reacts to WebViewActivity fullscreen changes: entering hides headerLayout (INVISIBLE, so it
 * keeps its space) and paints footerLayout black; leaving shows the header and restores the
 * footer's drawable background.
 */
package com.britezo.view;

import android.graphics.Color;
import android.view.View;

final class VisibilityListener implements FullscreenListener{
	final WebViewActivity activity;
	VisibilityListener(WebViewActivity activity){
		this.activity=activity;
	}
	@Override
	public void onEnterFullscreen() {
		activity.headerLayout.setVisibility(View.INVISIBLE);
		activity.footerLayout.setBackgroundColor(Color.BLACK);
	}

	@Override
	public void onExitFullscreen() {
		activity.headerLayout.setVisibility(View.VISIBLE);
		activity.footerLayout.setBackgroundResource(2130837538);
	}
}
