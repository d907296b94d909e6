/*
 * ChatItem built by AsrResultRunnable for the spoken phone-number reply; its save does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class AsrPhoneChatItem extends ChatItem
{
    final AsrResultRunnable owner;

    AsrPhoneChatItem(AsrResultRunnable asrresultrunnable)
    {
        owner = asrresultrunnable;
    }

    @Override
    public final void save()
    {
    }

}
