/*
 * ChatItem tied to the activity whose save does nothing, so saving it triggers no action.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class MuteChatItem extends ChatItem
{
    final VoiceSearchActivity activity;

    MuteChatItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void save()
    {
    }

}
