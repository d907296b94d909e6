package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class HelpChatItem  extends ChatItem
{
    final VoiceSearchActivity activity;

    HelpChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void onItemClick()
    {
    }

}
