/*
 * Acts on the choice made in a blacklist item's dialog, using the number and name text views
 * captured at construction. Choice 0 deletes the row by number and starts LoadBlackListThread with
 * refresh off. Choice 1 opens AddBlackListActivity with the current "name" and "number" in its
 * extras. Other choices do nothing.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

final class BlackListItemDialogListener implements DialogInterface.OnClickListener
{
	final BlackListMainActivity activity;
	
	BlackListItemDialogListener(BlackListMainActivity activity, TextView numberView, TextView nameView)
	{
		this.activity = activity;
		name = nameView;
		number = numberView;
	}
	
	private final TextView name;
	private final TextView number;

	public final void onClick(DialogInterface dialog, int which)
	{
		if (which == 0)
		{
			// The texts are read when the choice is made, not when the listener was built.
			this.activity.dbHelper.delete(this.number.getText().toString());
			new LoadBlackListThread(this.activity, false).start();
		}
		
		if (which == 1)
		{
			Intent intent = new Intent(this.activity, AddBlackListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("name", this.name.getText().toString());
			bundle.putString("number", this.number.getText().toString());
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
		}
	}
}
