/*
 * Click listener that moves the news player layout to the next article through nextPage.
 */
package com.britezo.view;

import android.view.View;

//下一篇
final class PlayNewsActionTwoListener implements android.view.View.OnClickListener {

	final ShowPlayNewsLayout layout;
	
	PlayNewsActionTwoListener(ShowPlayNewsLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View arg0) {
		layout.nextPage();
	}
	
}
