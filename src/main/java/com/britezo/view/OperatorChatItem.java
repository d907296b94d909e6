/*
 * Chat item for an operator result. Its save calls adapter.removeAfter(this) and then resends the
 * item's content as a text command to AppConstants.nlpServiceUrl.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

final class OperatorChatItem   extends ChatItem
{
    final OperatorResultRunnable owner;

    OperatorChatItem(OperatorResultRunnable operatorresultrunnable)
    {
        owner = operatorresultrunnable;
    }

    @Override
    public final void save()
    {
        owner.activity.adapter.removeAfter(this);
        owner.activity.sendTextCommand(content, AppConstants.nlpServiceUrl);
    }

}
