/*
 * Runnable that sets the chat list's transcript mode to normal, so the list scrolls to new items
 * only when already at the bottom.
 */
package com.britezo.view;

import android.widget.ListView;

final class SetTranscriptModeRunnable implements Runnable {
    final VoiceSearchActivity activity;

    SetTranscriptModeRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
        activity.chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
	}
}
