/*
 * Loads the hot command list from the server on this worker thread and stores it on the layout and
 * the application, then posts a refresh to the layout's handler.
 */
package com.britezo.view;

import com.britezo.common.AppConstants;

import com.britezo.VoiceApplication;

final class HotCommandLoadThread extends Thread {
	final HotInfoLayout layout;

	HotCommandLoadThread(HotInfoLayout layout) {
		this.layout = layout;
	}

	public void run() {
		String urlString = AppConstants.serverBase + "/soft/hot_command.xml";
		this.layout.hotCommands = this.layout.fetchCommands(urlString);
		VoiceApplication.getInstance().setHotCommands(this.layout.hotCommands);
		// Views must be changed on the handler's thread, not on this worker.
		this.layout.handler.post(new HotCommandRefreshRunnable(this));
	}
}
