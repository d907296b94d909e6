package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

final class QueryContactAsrChatItem extends ChatItem {
    final VoiceSearchActivity activity;

    QueryContactAsrChatItem(VoiceSearchActivity activity) {
        super();
        this.activity = activity;
	}

    @Override
    public final void save() {
        // Binds to the activity adapter, then sends this item's text to the NLP service again.
        activity.adapter.removeAfter(this);
        activity.sendTextCommand(content, AppConstants.nlpServiceUrl);
	}
}
