/*
 * Chat item whose save() calls removeAfter on the activity's adapter with itself, then resends its
 * own content as a text command of AppConstants.textCommandType.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

final class ChatTextItem extends ChatItem {
    final AppCommandRunnable owner;

    ChatTextItem(AppCommandRunnable parent) {
        this.owner = parent;
    }

    @Override
    public final void save() {
        this.owner.activity.adapter.removeAfter(this);
        this.owner.activity.sendTextCommand(this.content, AppConstants.textCommandType);
    }
}
