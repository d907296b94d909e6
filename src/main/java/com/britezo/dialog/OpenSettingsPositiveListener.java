/*
 * Positive-button wrapper: runs the caller's listener first, then cancels the builder's current
 * dialog, so the listener still sees it open.
 */
package com.britezo.dialog;

import android.view.View;

final class OpenSettingsPositiveListener implements View.OnClickListener {
	final OpenSettingsDialogBuilder builder;
	
	OpenSettingsPositiveListener(OpenSettingsDialogBuilder param) {
		builder = param;
	}
	
	@Override
	public final void onClick(View paramView) {
		builder.positiveListener.onClick(paramView);
		builder.dialog.cancel();
	}
}
