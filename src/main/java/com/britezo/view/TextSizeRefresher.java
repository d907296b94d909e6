package com.britezo.view;

final class TextSizeRefresher implements TextSizeChangeListener {
    final VoiceSearchActivity activity;

    TextSizeRefresher(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    @Override
    public final void onTextSizeChanged() {
        // Skips the refresh when the adapter has not been created.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
		}
	}
}
