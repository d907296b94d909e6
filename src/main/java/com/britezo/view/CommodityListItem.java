/*
 * Chat item that holds the list of goods CommodityResultTask builds; its save() does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

  final class CommodityListItem extends ChatItem
  {
    final CommodityResultTask owner;

    CommodityListItem(CommodityResultTask owner)
    {
      this.owner = owner;
    }

    @Override
    public final void save()
    {
    }
  }
