package com.britezo.view;

/**
 * Told which entry of the share chooser (ChoiceDialogHelper's plain list) was picked.
 */
public interface ShareOptionCallback {

	void onOptionSelected(int index);
}
