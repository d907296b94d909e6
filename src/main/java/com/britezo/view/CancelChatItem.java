/*
 * Chat item SpeechTask shows when sharing authorization fails; its save override does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class CancelChatItem extends ChatItem {
    final SpeechTask owner;

    CancelChatItem(SpeechTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void save() {
	}
}
