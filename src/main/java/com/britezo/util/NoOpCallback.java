/*
 * ChatItem whose save() does nothing, so saving an instance persists nothing.
 */
package com.britezo.util;

import com.britezo.app.ChatItem;

final class NoOpCallback
  extends ChatItem
{
  @Override
  public final void save()
  {
  }
}
