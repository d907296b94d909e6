package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class ClearChatItem    extends ChatItem
{
    final VoiceSearchActivity activity;

    ClearChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void onItemClick()
    {
    }

}
