package com.britezo.view;

/**
 * Type of SettingsActivity.modeCallback, the listener for a changed speech mode. It declares no
 * method: the settings screen only checks whether one is registered.
 */
public interface ModeChangeCallback {
}
