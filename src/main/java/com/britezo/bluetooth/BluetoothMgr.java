package com.britezo.bluetooth;

import android.media.AudioManager;

/**
 * The Bluetooth audio controller that BluetoothMgrFactory hands out below API level 14. It works
 * through the AudioManager it was made with.
 */
final class BluetoothMgr implements BluetoothController {
	private final AudioManager audioManager;

	BluetoothMgr(AudioManager audioManager) {
		this.audioManager = audioManager;
	}
}
