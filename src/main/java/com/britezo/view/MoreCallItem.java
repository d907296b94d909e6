package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item that does nothing when executed.
 */
final class MoreCallItem extends ChatItem {
    final VoiceSearchActivity activity;

    MoreCallItem(VoiceSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void save() {
	}
}
