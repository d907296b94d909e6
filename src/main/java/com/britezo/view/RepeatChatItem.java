package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class RepeatChatItem  extends ChatItem
{
    final VoiceSearchActivity activity;

    RepeatChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void onItemClick()
    {
    }
}
