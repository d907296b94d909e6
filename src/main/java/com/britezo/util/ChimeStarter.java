/*
 * Runnable posted to the main handler that hands chime playback to CommonUtil.executor instead of
 * running it inline.
 */
package com.britezo.util;

final class ChimeStarter
	implements Runnable
{

	public final void run()
	{
		CommonUtil.executor.execute(new ChimePlaybackTask(this));
	}

	ChimeStarter(HourlyChimeScheduler scheduler1)
	{
		scheduler = scheduler1;
	}

	final HourlyChimeScheduler scheduler;
}
