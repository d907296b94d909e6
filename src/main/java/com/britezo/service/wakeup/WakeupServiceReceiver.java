/*
 * Any broadcast received starts WakeupService with the start action; the incoming intent's action
 * is never checked.
 */
package com.britezo.service.wakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakeupServiceReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent i = new Intent(context, WakeupService.class);
		i.setAction("com.aispeech.wakeup.start");
		context.startService(i);
	}
}
