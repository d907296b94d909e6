/*
 * Chat item that echoes the user's request. Its save() calls removeAfter on the activity's adapter
 * with this item, then resends its content as a text command to AppConstants.nlpServiceUrl.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

  final class TalkResponseItem extends ChatItem
  {
    final TalkResponseTask owner;

    TalkResponseItem(TalkResponseTask owner)
    {
      this.owner = owner;
    }

    @Override
    public final void save()
    {
      this.owner.activity.adapter.removeAfter(this);
      this.owner.activity.sendTextCommand(this.content, AppConstants.nlpServiceUrl);
    }
  }
