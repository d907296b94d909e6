/*
 * Spoken welcome prompt item created by CheckSettingsThread; save does nothing and the owner
 * thread is only stored.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class SettingsPromptItem extends ChatItem
{
    final CheckSettingsThread owner;

    SettingsPromptItem(CheckSettingsThread checksettingsthread)
    {
        owner = checksettingsthread;
    }

    @Override
    public final void save()
    {
    }
}
