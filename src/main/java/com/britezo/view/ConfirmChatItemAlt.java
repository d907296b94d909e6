package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class ConfirmChatItemAlt    extends ChatItem
{
    final VoiceSearchActivity activity;

    ConfirmChatItemAlt(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void onItemClick()
    {
    }

}
