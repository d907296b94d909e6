/*
 * Chat item used for the network list; its save() does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class SnsListItem extends ChatItem {
    final SnsListRunnable owner;

    SnsListItem(SnsListRunnable parent) {
        this.owner = parent;
    }

    @Override
    public final void save() {
    }
}
