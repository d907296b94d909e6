package com.britezo.event;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙连接广播: passes ACL connects and disconnects on to every registered observer.
 */
public class BluetoothReceiver extends BroadcastReceiver {
	private static final List<BluetoothConnObserver> observers = new ArrayList<BluetoothConnObserver>();

	/**
	 * Observers stay registered until they are removed.
	 */
	public static void addObserver(BluetoothConnObserver observer) {
		synchronized (observers) {
			observers.add(observer);
		}
	}

	public static void removeObserver(BluetoothConnObserver observer) {
		synchronized (observers) {
			observers.remove(observer);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean connected;
		if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
			connected = true;
		} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			connected = false;
		} else {
			return;
		}
		Log.d("BluetoothReceiver", action);
		List<BluetoothConnObserver> copy;
		synchronized (observers) {
			copy = new ArrayList<BluetoothConnObserver>(observers);
		}
		for (BluetoothConnObserver observer : copy) {
			observer.onBluetoothChanged(connected);
		}
	}
}
