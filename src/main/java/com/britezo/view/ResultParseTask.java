/*
 * Passes SocketRequestThread's response to parseResult on the UI thread, trimmed and with the
 * thread's fromVoice flag. Unlike the plain variant, a blank result is silently ignored.
 */
package com.britezo.view;

  final class ResultParseTask
    implements Runnable
  {
    final SocketRequestThread owner;
    private final String result;
    private final boolean fromVoice;

    ResultParseTask(SocketRequestThread owner, String result, boolean fromVoice)
    {
      this.owner = owner;
      this.result = result;
      this.fromVoice = fromVoice;
    }

    public final void run()
    {
      if (!"".equals(this.result.trim()))
        this.owner.activity.parseResult(this.result.trim(), this.fromVoice);
    }
  }
