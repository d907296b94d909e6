/*
 * A chat item that only carries the text of a tapped hot command; its save does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class HotCommandItem extends ChatItem {
    final HotItemClickListener listener;

    HotCommandItem(HotItemClickListener listener) {
        this.listener = listener;
    }

    public final void save() {
    }
}
