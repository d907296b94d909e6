package com.britezo.view;

final class AdapterDataChangedListener implements TaskCallback {
    final VoiceSearchActivity activity;

    AdapterDataChangedListener(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    @Override
    public final void onCompleted() {
        // The adapter may not exist yet; then the completion is ignored.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
		}

	}
}
