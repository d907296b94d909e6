package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

/**
 * Tapping refreshes the adapter, then resends this item's content as a text command.
 */
final class SendTextChatItem    extends ChatItem
{
    final VoiceSearchActivity activity;

    SendTextChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void onItemClick()
    {
        updateAdapter(activity.adapter);
        activity.sendTextCommand(content, AppConstants.nlpServiceUrl);
    }
}
