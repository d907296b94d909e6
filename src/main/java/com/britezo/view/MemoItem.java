/*
 * Chat item that carries a saved Memo for display; its save() does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

  final class MemoItem extends ChatItem
  {
    final MemoTask owner;

    MemoItem(MemoTask owner)
    {
      this.owner = owner;
    }

    @Override
    public final void save()
    {
    }
  }
