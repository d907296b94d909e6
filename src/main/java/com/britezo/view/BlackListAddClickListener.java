/*
 * Opens a single-choice dialog over the adapter's activity when the group's add button is tapped.
 * AddDialogListener handles the choice, and a touch outside closes the dialog.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;

final class BlackListAddClickListener implements View.OnClickListener
{

	final BlackListAdapter adapter;
	
	BlackListAddClickListener(BlackListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public final void onClick(View v)
	{
		AlertDialogBuilder builder = new AlertDialogBuilder(this.adapter.activity);
		builder.setTitle("添加黑名单");
		builder.setSingleChoiceItems(2131165197, 10000, new AddDialogListener(this));
		BaseDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
