/*
 * Confirm wrapper: calls the caller's listener, then cancels the builder's most recently built
 * dialog.
 */
package com.britezo.dialog;

import android.view.View;

final class PromptDialogClickListener implements View.OnClickListener {
	final PromptDialogBuilder builder;
	
	PromptDialogClickListener(PromptDialogBuilder param) {
		builder = param;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		builder.mConfirmListener.onClick(paramView);
		builder.mDialog.cancel();
	}
}
