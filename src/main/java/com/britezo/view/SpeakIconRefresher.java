package com.britezo.view;

final class SpeakIconRefresher implements RefreshCallback {
    final VoiceSearchActivity activity;

    SpeakIconRefresher(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    @Override
    public final void onRefresh() {
        // The adapter may not exist yet; then the completion is ignored.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
		}

	}
}
