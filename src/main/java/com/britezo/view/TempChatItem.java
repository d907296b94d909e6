/*
 * Chat item that SpeechTask shows while sharing; its save override does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class TempChatItem extends ChatItem {
    final SpeechTask owner;

    TempChatItem(SpeechTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void save() {
	}
}
