/*
 * Chat item that ShowInputRunnable builds for the user's text; its save override does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class InputChatItem extends ChatItem {
    final ShowInputRunnable owner;

    InputChatItem(ShowInputRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void save() {
	}
}
