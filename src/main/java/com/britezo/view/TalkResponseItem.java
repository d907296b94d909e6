package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

  /**
   * Chat item that holds the recognised text.
   */
  final class TalkResponseItem extends ChatItem
  {
    final TalkResponseTask owner;

    TalkResponseItem(TalkResponseTask owner)
    {
      this.owner = owner;
    }

    @Override
    public final void performAction()
    {
      // Tapping it binds to the activity's adapter and resends the same text to the NLP service.
      bindAdapter(this.owner.activity.adapter);
      this.owner.activity.sendTextCommand(this.text, AppConstants.nlpServiceUrl);
    }
  }
