/*
 * Listener for the guide's negative button; it does nothing, and the builder wrapper then cancels
 * the dialog.
 */
package com.britezo.dialog;

import android.view.View;

final class MiuiGuideNoOpListener implements View.OnClickListener {
	final MiuiGuideManager manager;
	
	MiuiGuideNoOpListener(MiuiGuideManager param) {
		manager = param;
	}
	@Override
	public final void onClick(View paramView) {
		// Empty no-op
	}
}
