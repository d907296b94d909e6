/*
 * Chat item NewDayThread builds for a congratulation; its save override does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class CongratsItem extends ChatItem {
    final NewDayThread owner;

    CongratsItem(NewDayThread owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void save() {
	}
}
