package com.britezo.view;

import com.britezo.app.ChatItem;

  /**
   * Chat item that carries TalkResponseTask's spoken reply; its save() does nothing.
   */
  final class TalkLocalItem extends ChatItem
  {
    final TalkResponseTask owner;

    TalkLocalItem(TalkResponseTask owner)
    {
      this.owner = owner;
    }

    @Override
    public final void save()
    {
    }
  }
