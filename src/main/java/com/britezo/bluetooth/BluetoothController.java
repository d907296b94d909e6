package com.britezo.bluetooth;

/**
 * A Bluetooth audio controller, as handed out by BluetoothMgrFactory.
 */
public interface BluetoothController {
}
