/*
 * Click listener for a contact row's call icon. It dials, through the CallMgr singleton, the
 * number at the row position captured when the adapter bound the row.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.util.CallMgr;

final class ContactCallClickListener implements android.view.View.OnClickListener {

	final ContactListAdapter adapter;
	private final int position;
	
	ContactCallClickListener(ContactListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		CallMgr.getInstance().makeCall(adapter.layout.context, adapter.layout.contact.getNumbers().get(position));
	}
	
}
