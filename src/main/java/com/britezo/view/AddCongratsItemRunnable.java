/*
 * Runnable that NewDayThread posts to the activity's handler, so the congratulation chat item is
 * added on the handler's thread.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class AddCongratsItemRunnable implements Runnable {
    final NewDayThread owner;
    private final ChatItem item;

    AddCongratsItemRunnable(NewDayThread owner, ChatItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        owner.activity.addChatItemNotify(item);
    }
}
