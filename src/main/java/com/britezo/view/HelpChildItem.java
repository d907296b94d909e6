/*
 * A chat item that only carries the text of a tapped help command; its save does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class HelpChildItem extends ChatItem {
    final HelpChildClickListener listener;

    HelpChildItem(HelpChildClickListener listener) {
        this.listener = listener;
    }

    public final void save() {
    }
}
