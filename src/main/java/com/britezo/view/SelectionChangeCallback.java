package com.britezo.view;

/**
 * Type of SettingsActivity.selectionCallback, the listener for a changed speaker choice. It
 * declares no method: the settings screen only checks whether one is registered.
 */
public interface SelectionChangeCallback {
}
