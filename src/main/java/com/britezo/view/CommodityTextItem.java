package com.britezo.view;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;

  /**
   * Item that echoes the recognised shopping text.
   */
  final class CommodityTextItem extends ChatItem
  {
    final CommodityResultTask owner;

    CommodityTextItem(CommodityResultTask owner)
    {
      this.owner = owner;
    }

    @Override
    public final void performAction()
    {
      // Tapping it resends the same text to the NLP service through the activity's adapter.
      bindAdapter(this.owner.activity.adapter);
      this.owner.activity.sendTextCommand(this.text, AppConstants.nlpServiceUrl);
    }
  }
