/*
 * Handles the choice made in the dialog opened from the group header. Items 0 to 2 open
 * ContentListActivity with the index as the "poi" extra, and item 3 opens AddBlackListActivity.
 * Any other index starts nothing, and the dialog is cancelled in every case.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.content.Intent;

final class PoiDialogListener implements DialogInterface.OnClickListener
{
	final ContactGroupClickListener parentListener;
	
	PoiDialogListener(ContactGroupClickListener parentListener)
	{
		this.parentListener = parentListener;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0:
			case 1:
			case 2:
				Intent intent = new Intent(this.parentListener.adapter.activity, ContentListActivity.class);
				intent.putExtra("poi", which);
				this.parentListener.adapter.activity.startActivity(intent);
				break;

			case 3:
				Intent addContactIntent = new Intent(this.parentListener.adapter.activity, AddBlackListActivity.class);
				this.parentListener.adapter.activity.startActivity(addContactIntent);
				break;
		}
		dialog.cancel();
	}
}
