package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

final class ResendChatItem extends ChatItem {
    final VoiceSearchActivity activity;

    ResendChatItem(VoiceSearchActivity activity) {
        super();
        this.activity = activity;
	}

    @Override
    public final void onExecute() {
        // Binds to the activity adapter, then sends this item's text to the NLP service again.
        setAdapter(activity.adapter);
        activity.sendTextCommand(text, AppConstants.nlpServiceUrl);
	}
}
