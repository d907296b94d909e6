/*
 * On click, calls confirm on the ChatAdapter's listener when one is set; otherwise it does
 * nothing.
 */
package com.britezo.view.adapters;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {
	final ChatAdapter owner;
	PreviousClickListener(ChatAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		if (owner.listener != null) {
			owner.listener.confirm();
		}
	}
}
