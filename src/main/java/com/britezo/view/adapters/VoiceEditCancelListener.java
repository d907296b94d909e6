/*
 * Closes the edit view without saving: it hides sixthContainer, shows fifthContainer again and
 * clears expanded, leaving the item content and the input text untouched.
 */
package com.britezo.view.adapters;

import android.view.View;

import com.britezo.view.holders.ChatLayoutHolder;

final class VoiceEditCancelListener implements View.OnClickListener {
	final ChatAdapter owner;
	private final ChatLayoutHolder holder;

	VoiceEditCancelListener(ChatAdapter owner, ChatLayoutHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {

		holder.sixthContainer
				.setVisibility(View.GONE);
		holder.fifthContainer
				.setVisibility(View.VISIBLE);
		holder.expanded = false;
	}
}
