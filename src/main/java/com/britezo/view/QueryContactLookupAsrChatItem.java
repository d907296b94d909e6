package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class QueryContactLookupAsrChatItem  extends ChatItem
{
    final VoiceSearchActivity activity;

    QueryContactLookupAsrChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void save()
    {
    }
}
