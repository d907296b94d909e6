package com.britezo.view;

/**
 * Told which entry of a ChoiceDialogHelper dialog was picked, after the choice is stored.
 */
interface OnChoiceSelectedListener {

	void onChoiceSelected(int index);
}
