package com.britezo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.britezo.service.DaemonService;

/**
 * 开机启动: starts DaemonService once the phone has booted, with the boot action, which the service
 * tells apart from a start by the main screen.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			Intent service = new Intent(context, DaemonService.class);
			service.setAction(Intent.ACTION_BOOT_COMPLETED);
			context.startService(service);
		}
	}
}
