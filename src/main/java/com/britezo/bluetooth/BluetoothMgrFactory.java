/*
 * Returns one cached audio controller per process: an IcsAudioMgr on API level 14 or later,
 * otherwise a BluetoothMgr built from the first AudioManager passed in. Later calls ignore their
 * argument.
 */
package com.britezo.bluetooth;

import android.media.AudioManager;
import android.os.Build;

public final class BluetoothMgrFactory {
	private static IcsAudioMgr sdkAudioMgr = null;
	private static BluetoothMgr bluetoothMgr = null;

	public static BluetoothController getMgr(AudioManager audioManager) {
		if (new Integer(Build.VERSION.SDK).intValue() >= 14) {
			if (sdkAudioMgr == null) {
				sdkAudioMgr = new IcsAudioMgr();
			}
			return sdkAudioMgr;

		} else {
			if (bluetoothMgr == null) {
				bluetoothMgr = new BluetoothMgr(audioManager);
			}
			return bluetoothMgr;
		}
	}
}
