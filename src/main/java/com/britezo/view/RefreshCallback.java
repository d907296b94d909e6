package com.britezo.view;

/**
 * Registered with SettingsActivity.setRefreshCallback; told when the settings screen changed a
 * setting that its owner shows.
 */
public interface RefreshCallback {

	void onRefresh();
}
