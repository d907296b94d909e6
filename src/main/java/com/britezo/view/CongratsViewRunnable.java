/*
 * Runnable that DingCaiThread schedules one second after a successful rating. It adds the
 * congratulation view and, for a down vote, resends the answer's knowledge text.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

final class CongratsViewRunnable implements Runnable {
    final DingCaiThread owner;
    private final int type;
    private final ChatItem item;

    CongratsViewRunnable(DingCaiThread owner, int type, ChatItem item) {
        this.owner = owner;
        this.type = type;
        this.item = item;
    }

    @Override
    public void run() {
        // The view is added for either vote.
        owner.activity.addCongratulationView(false);
        // a down vote re-sends the original command
        if (type == 0) {
            owner.activity.sendTextCommand(item.knowledge, AppConstants.nlpServiceUrl);
        }
    }
}
