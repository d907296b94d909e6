/*
 * Opens a single-choice dialog titled with the tip string when the group header is tapped. It uses
 * the same item resource and index as BlackListAddClickListener, but PoiDialogListener handles the
 * choice.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.R;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;

final class ContactGroupClickListener implements View.OnClickListener
{
	final BlackListAdapter adapter;
	
	ContactGroupClickListener(BlackListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public final void onClick(View v)
	{
		AlertDialogBuilder builder = new AlertDialogBuilder(this.adapter.activity);
		builder.setTitle(R.string.tip);
		builder.setSingleChoiceItems(2131165197, 10000, new PoiDialogListener(this));
		BaseDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
