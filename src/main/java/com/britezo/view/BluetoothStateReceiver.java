package com.britezo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the drive-mode screen for Bluetooth connect and disconnect. The background
 * service may switch settings when a headset or car kit comes or goes, so the rows are redrawn
 * from the stored values.
 */
final class BluetoothStateReceiver extends BroadcastReceiver {

	final DriverModeActivity activity;

	private BluetoothStateReceiver(DriverModeActivity activity) {
		this.activity = activity;
	}

	BluetoothStateReceiver(DriverModeActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (activity.itemLayouts != null) {
			DriverModeActivity.refreshItems(activity);
		}
	}
}
