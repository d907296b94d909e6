/*
 * Runnable that plays the scheduler's current chime file, reading the context and path only when
 * run.
 */
package com.britezo.util;

final class ChimePlaybackTask
	implements Runnable
{
	public final void run()
	{
		AudioPlayer.playFile(starter.scheduler.context, starter.scheduler.chimeFilePath);
	}

	ChimePlaybackTask(ChimeStarter starter1)
	{
		starter = starter1;
	}

	final ChimeStarter starter;
}
