package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class HelpInfoChatItem  extends ChatItem
{
    final VoiceSearchActivity activity;

    HelpInfoChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void save()
    {
    }

}
