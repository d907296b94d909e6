package com.britezo.view;

final class AdapterRefreshListener implements Refreshable {
    final VoiceSearchActivity activity;

    AdapterRefreshListener(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    @Override
    public final void refresh() {
        // Skips the refresh when the adapter has not been created.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
		}
	}
}
