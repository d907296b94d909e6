/*
 * Positive-button handler of the recognition dialog; it calls release() on the static callback
 * until showError for code 11 replaces it.
 */
package com.britezo.dialog;

import android.view.View;

final class RecoErrorRetryListener implements View.OnClickListener {
	final RecoErrorDialogBuilder builder;
	
	RecoErrorRetryListener(RecoErrorDialogBuilder param) {
		builder = param;
	}
	
	@Override
	public final void onClick(View paramView) {
		RecoErrorDialog.callback.release();
	}
}
