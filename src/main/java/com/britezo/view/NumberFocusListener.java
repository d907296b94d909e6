package com.britezo.view;

import android.view.View;

/**
 * Number field of the add-contact panel. Exactly one field flag is enabled at a time: gaining focus
 * enables number and disables name; losing focus does the reverse.
 */
final class NumberFocusListener implements View.OnFocusChangeListener {

	final AddContactLayout layout;

	NumberFocusListener(AddContactLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onFocusChange(View view, boolean focus) {
		if (focus) {
			layout.numberEnabled = true;
			layout.nameEnabled = false;
		} else {
			layout.numberEnabled = false;
			layout.nameEnabled = true;
		}
	}
}
