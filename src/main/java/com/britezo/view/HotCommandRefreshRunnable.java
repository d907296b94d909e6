/*
 * Runs on the layout's handler after loading, closing the progress dialog and showing the fetched
 * command list.
 */
package com.britezo.view;

final class HotCommandRefreshRunnable implements Runnable {
	final HotCommandLoadThread thread;

	HotCommandRefreshRunnable(HotCommandLoadThread thread) {
		this.thread = thread;
	}

	public void run() {
		this.thread.layout.dismissDialog();
		this.thread.layout.showCommandList();
	}
}
