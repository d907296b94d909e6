package com.britezo.view;

import android.widget.CompoundButton;

import com.britezo.R;
import com.britezo.app.BlackListEntry;

/**
 * Checking a row deletes that entry by number and reloads the list on a new thread; unchecking does
 * nothing.
 */
final class SelectMusicCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BlackListAdapter2 owner;
	private final int position;

	SelectMusicCheckListener(BlackListAdapter2 adapter, int pos) {
		owner = adapter;
		position = pos;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.activity.showProgressDialog(R.string.dialog_title_delete_music);
			owner.activity.dbHelper.delete(((BlackListEntry) owner.items.get(position)).number);
			Thread ct = new LoadBlackListThread2(owner.activity, false);
			ct.start();
		}
	}
}
