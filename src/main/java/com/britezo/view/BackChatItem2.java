package com.britezo.view;

import android.view.View;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

/**
 * Tapping resends the content, then leaves add-contact mode.
 */
final class BackChatItem2    extends ChatItem
{

    final VoiceSearchActivity activity;

    BackChatItem2(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void save()
    {
        activity.adapter.removeAfter(this);
        activity.sendTextCommand(content, AppConstants.nlpServiceUrl);
        activity.isAddContact = false;
        // The layout may be null, so it is hidden only when present.
        if (activity.add_contact_layout != null)
        {
            activity.add_contact_layout.setVisibility(View.GONE);
        }
    }
}
