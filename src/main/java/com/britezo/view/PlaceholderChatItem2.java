package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item that does nothing when executed.
 */
final class PlaceholderChatItem2 extends ChatItem {
    final VoiceSearchActivity activity;

    PlaceholderChatItem2(VoiceSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onExecute() {
	}
}
