/*
 * Moves the picture pager one page forward on click.
 */
package com.britezo.view;

import android.view.View;

final class PictureNextClickListener implements android.view.View.OnClickListener {

	final ShowPictureJokeViewLayout layout;
	
	PictureNextClickListener(ShowPictureJokeViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		// Nothing happens until both the pager and the item list exist.
		if (null == layout.pager || null == layout.items) {
			return;
		}
		
		// Stops once the current index is past the last item index; for example, index 5 with 5
		// items returns here.
		if (layout.pager.getCurrentItem() > layout.items.size() - 1) {
			return;
		} 
		
		layout.pager.setCurrentItem(layout.pager.getCurrentItem() + 1);
		return;
	}
	
}
