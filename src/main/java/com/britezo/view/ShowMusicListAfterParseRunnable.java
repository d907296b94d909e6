/*
 * Opens the music list view with argument 0 once more-music parsing has filled the list.
 */
package com.britezo.view;

final class ShowMusicListAfterParseRunnable implements Runnable {
	final ShowMoreMusicTask parent;

	ShowMusicListAfterParseRunnable(ShowMoreMusicTask task) {
		parent = task;
	}

	@Override
	public final void run() {
		parent.activity.showMusicListView(0);
	}
}
