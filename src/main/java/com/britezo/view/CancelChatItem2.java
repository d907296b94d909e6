package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class CancelChatItem2   extends ChatItem
{
    final VoiceSearchActivity activity;

    CancelChatItem2(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void onItemClick()
    {
    }

}
