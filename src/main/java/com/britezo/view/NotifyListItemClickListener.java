/*
 * Item click listener for the notify list that returns at once, so tapping a row triggers nothing
 * from this class.
 */
package com.britezo.view;

import android.view.View;
import android.widget.AdapterView;

final class NotifyListItemClickListener implements AdapterView.OnItemClickListener {
	
	final NotifyListActivity activity;
	
	NotifyListItemClickListener(NotifyListActivity notifyListActivity) {
		activity = notifyListActivity;
	}
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		return;
	}
	
}
