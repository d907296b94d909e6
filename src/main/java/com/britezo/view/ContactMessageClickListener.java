/*
 * Click listener for a row's message icon. It packs the contact's name and the row's number into a
 * map under "call_name" and "call_num" and sends them as message 152 to the layout's handler.
 */
package com.britezo.view;

import android.os.Message;
import android.view.View;

import java.util.HashMap;

final class ContactMessageClickListener implements android.view.View.OnClickListener {

	final ContactListAdapter adapter;
	private final int position;
	
	ContactMessageClickListener(ContactListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Message msg = new Message();
		HashMap objMessage = new HashMap();
		objMessage.put("call_name", adapter.layout.contact.getName());
		objMessage.put("call_num", adapter.layout.contact.getNumbers().get(position));
		msg.obj = objMessage;
		msg.what = 152;
		adapter.layout.handler.sendMessage(msg);
	}
	
}
