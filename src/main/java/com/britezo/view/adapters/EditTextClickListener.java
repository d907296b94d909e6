package com.britezo.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.britezo.view.holders.ChatLayoutHolder;

/**
 * A tap on the edit field of the user's own row gives it the focus and opens the keyboard.
 */
final class EditTextClickListener implements View.OnClickListener {
	final ChatAdapter owner;
	private final ChatLayoutHolder holder;

	EditTextClickListener(ChatAdapter owner, ChatLayoutHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		holder.inputField.requestFocus();
		InputMethodManager imm = (InputMethodManager) owner.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(holder.inputField, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
