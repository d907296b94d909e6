package com.britezo.view;

import com.britezo.app.ChatItem;

/**
 * Chat item whose tap does nothing.
 */
final class RecognizedTextItem   extends ChatItem
{
    final VoiceSearchActivity activity;

    RecognizedTextItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void save()
    {
    }

}
