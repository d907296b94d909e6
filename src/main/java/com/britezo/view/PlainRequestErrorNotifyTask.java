/*
 * Posted to the UI thread when SocketPlainRequestThread's request throws. It speaks a fixed
 * resource error string as a local chat item.
 */
package com.britezo.view;

  final class PlainRequestErrorNotifyTask
    implements Runnable
  {
    final SocketPlainRequestThread owner;

    PlainRequestErrorNotifyTask(SocketPlainRequestThread owner)
    {
      this.owner = owner;
    }

    public final void run()
    {
      this.owner.activity.addChatItemVoiceNotify("local", this.owner.activity.getString(2131493241));
    }
  }
