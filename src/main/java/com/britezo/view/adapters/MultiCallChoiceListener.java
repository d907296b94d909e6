/*
 * Dials the number at the chosen row of the phones array shown in ItemMultiCallListener's dialog,
 * then cancels the dialog; which indexes phones directly.
 */
package com.britezo.view.adapters;

import android.content.DialogInterface;

import com.britezo.util.CallMgr;

final class MultiCallChoiceListener implements DialogInterface.OnClickListener {
	final ItemMultiCallListener owner;
	private final String[] phones;
	
	MultiCallChoiceListener(ItemMultiCallListener owner, String[] phones) {
		this.owner = owner;
		this.phones = phones;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CallMgr.getInstance().makeCall(owner.owner.activity, phones[which]);
		dialog.cancel();
	}
}
