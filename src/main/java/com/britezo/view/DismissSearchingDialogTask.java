/*
 * Closes the nearby-search progress dialog if it is still showing and then posts a not-found
 * notice to the chat; if the dialog is already gone, nothing happens.
 */
package com.britezo.view;

import com.britezo.R;

final class DismissSearchingDialogTask implements Runnable {
	final VoiceSearchActivity activity;

	DismissSearchingDialogTask(VoiceSearchActivity act) {
		activity = act;
	}

	@Override
	public final void run() {
		if (activity.progress_dialog_searchNearby != null && activity.progress_dialog_searchNearby.isShowing()) {
			activity.progress_dialog_searchNearby.dismiss();
			activity.addChatItemVoiceNotify("local", activity.getString(R.string.no_maginate_found));
		}
	}
}
