/*
 * Callbacks for when web video enters and leaves fullscreen.
 */
package com.britezo.view;

public interface FullscreenListener {
	void onEnterFullscreen();

	void onExitFullscreen();
}
