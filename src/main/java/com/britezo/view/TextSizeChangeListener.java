package com.britezo.view;

/**
 * Registered with SettingsAdvanceActivity.setActionListener; told when the chat text size setting
 * changed so the chat can redraw its rows.
 */
public interface TextSizeChangeListener {

	void onTextSizeChanged();
}
