/*
 * Contact-row tap handler that returns the chosen contact's name and number in the "name" and
 * "number" extras with result code 2, then closes the picker. It looks up activity.contacts by
 * list position, so that list must keep the same order the adapter shows.
 */
package com.britezo.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.britezo.app.ContactInfo;

final class PickContactItemClickListener implements AdapterView.OnItemClickListener {
	
	final PickContactActivity activity;

	PickContactItemClickListener(PickContactActivity pPickContactActivity) {
		activity = pPickContactActivity;
	}
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int pos, long l) {
		Intent intent = new Intent();
		intent.putExtra("name", ((ContactInfo)activity.contacts.get(pos)).name);
		intent.putExtra("number", ((ContactInfo)activity.contacts.get(pos)).number);
		activity.setResult(2, intent);
		activity.finish();
	}
	
}
