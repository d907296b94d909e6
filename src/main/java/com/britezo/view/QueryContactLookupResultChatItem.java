package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class QueryContactLookupResultChatItem extends ChatItem
{
    final VoiceSearchActivity activity;

    QueryContactLookupResultChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void save()
    {
    }
}
