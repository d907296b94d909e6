/*
 * Carries a chat item so that addChatItemVoiceNotify runs on whatever thread or handler this
 * runnable is posted to.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class ChatItemNotifyRunnable implements Runnable
{

    final VoiceSearchActivity activity;
    private final ChatItem item;

    ChatItemNotifyRunnable(VoiceSearchActivity voicesearchactivity, ChatItem chatitem)
    {
        activity = voicesearchactivity;
        item = chatitem;
    }

    @Override
    public final void run()
    {
        activity.addChatItemVoiceNotify(item);
    }
}
