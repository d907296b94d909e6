package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class QueryContactResultChatItem extends ChatItem
{
    final VoiceSearchActivity activity;

    QueryContactResultChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void save()
    {
    }
}
