package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class BalanceChatItem   extends ChatItem
{
    final VoiceSearchActivity activity;

    BalanceChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void save()
    {
    }
}
