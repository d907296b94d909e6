/*
 * Posted to the UI thread when SocketRequestThread's request throws. It speaks a fixed resource
 * error string as a local chat item.
 */
package com.britezo.view;

  final class RequestErrorNotifyTask
    implements Runnable
  {
    final SocketRequestThread owner;

    RequestErrorNotifyTask(SocketRequestThread owner)
    {
      this.owner = owner;
    }

    public final void run()
    {
      this.owner.activity.addChatItemVoiceNotify("local", this.owner.activity.getString(2131493241));
    }
  }
