/*
 * Runnable that removes the help item from the adapter's messages if present, reinserts it at
 * index 1, then refreshes the list.
 */
package com.britezo.view;

final class MoveHelpToTopRunnable implements Runnable {
    final VoiceSearchActivity activity;

    MoveHelpToTopRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    public final void run() {
        int posi = activity.adapter.getMessages().indexOf(activity.mHelpChatItemTop);
        if (posi != -1) {
            activity.adapter.getMessages().remove(posi);
		}
        activity.adapter.getMessages().add(1, activity.mHelpChatItemTop);
        activity.adapter.notifyDataSetChanged();
	}
}
