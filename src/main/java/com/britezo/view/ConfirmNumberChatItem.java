package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class ConfirmNumberChatItem    extends ChatItem
{
    final VoiceSearchActivity activity;

    ConfirmNumberChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void save()
    {
    }

}
