package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class NewsViewItem    extends ChatItem
{
    final VoiceSearchActivity activity;

    NewsViewItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void save()
    {
    }

}
