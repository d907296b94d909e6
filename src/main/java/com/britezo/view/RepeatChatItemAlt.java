package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class RepeatChatItemAlt    extends ChatItem
{
    final VoiceSearchActivity activity;

    RepeatChatItemAlt(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void onItemClick()
    {
    }
}
