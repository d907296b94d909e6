/*
 * Click listener that moves the news player layout to the previous article through previousPage.
 */
package com.britezo.view;

import android.view.View;

//上一篇
final class PlayNewsActionOneListener implements android.view.View.OnClickListener {

	final ShowPlayNewsLayout layout;
	
	PlayNewsActionOneListener(ShowPlayNewsLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View arg0) {
		layout.previousPage();
	}
	
}
