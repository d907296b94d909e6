/*
 * Confirm listener for the first-run prompt; it does nothing, and the prompt wrapper then cancels
 * the dialog.
 */
package com.britezo.dialog;

import android.view.View;

final class RemindNoOpListener implements View.OnClickListener {
	final MiuiGuideManager manager;
	
	RemindNoOpListener(MiuiGuideManager param) {
		manager = param;
	}
	
	@Override
	public final void onClick(View paramView) {
		// Empty no-op
	}
}
