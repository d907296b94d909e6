/*
 * Negative-button handler of the recognition dialog; it calls setMuted(true) on the static
 * callback that startRecognition installs.
 */
package com.britezo.dialog;

import android.view.View;

final class RecoErrorConfirmListener implements View.OnClickListener {
	final RecoErrorDialogBuilder builder;
	
	RecoErrorConfirmListener(RecoErrorDialogBuilder param) {
		builder = param;
	}
	
	@Override
	public final void onClick(View paramView) {
		RecoErrorDialog.callback.setMuted(true);
	}
}
