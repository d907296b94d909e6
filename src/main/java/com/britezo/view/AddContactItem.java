package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

/**
 * Tapping resends the content, then leaves add-contact mode.
 */
final class AddContactItem    extends ChatItem
{

    final VoiceSearchActivity activity;

    AddContactItem(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void onItemClick()
    {
        updateAdapter(activity.adapter);
        activity.sendTextCommand(content, AppConstants.nlpServiceUrl);
        activity.isAddContact = false;
        // The layout may be null, so it is hidden only when present.
        if (activity.add_contact_layout != null)
        {
            activity.add_contact_layout.hide();
        }
    }
}
