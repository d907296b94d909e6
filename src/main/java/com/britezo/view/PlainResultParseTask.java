/*
 * Handles SocketPlainRequestThread's response on the UI thread. A non-blank result is trimmed and
 * passed to parseResult with the voice flag always true. A blank result instead adds a spoken
 * local item built from a resource string.
 */
package com.britezo.view;

import com.britezo.util.CommonUtil;

  final class PlainResultParseTask
    implements Runnable
  {
    final SocketPlainRequestThread owner;
    private final String result;

    PlainResultParseTask(SocketPlainRequestThread owner, String result)
    {
      this.owner = owner;
      this.result = result;
    }

    public final void run()
    {
      if (!"".equals(this.result.trim()))
        this.owner.activity.parseResult(this.result.trim(), true);
      else
        this.owner.activity.addChatItemVoiceNotify("local", CommonUtil.newListItem(this.owner.activity.getString(2131493096)));
    }
  }
