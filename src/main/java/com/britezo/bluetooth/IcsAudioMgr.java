package com.britezo.bluetooth;

/**
 * The Bluetooth audio controller that BluetoothMgrFactory hands out from API level 14 on.
 */
final class IcsAudioMgr implements BluetoothController {
}
