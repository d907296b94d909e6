package com.britezo.app;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the sharing screens: the friends fetched from the signed-in social account.
 */
public final class AppState {
	private static AppState instance = null;

	/** Filled by the friend fetchers, shown by the friends screen. */
	public List friendList = new ArrayList();
	/** Set once a fetch has finished. */
	public boolean friendsLoaded = false;

	private AppState() {
	}

	public static synchronized AppState getInstance() {
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}
}
