package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

/**
 * Tapping refreshes the adapter, then resends this item's content as a text command.
 */
final class NoEducationChatItem   extends ChatItem
{
    final VoiceSearchActivity activity;

    NoEducationChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void save()
    {
        activity.adapter.removeAfter(this);
        activity.sendTextCommand(content, AppConstants.nlpServiceUrl);
    }

}
