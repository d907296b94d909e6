package com.britezo.event;

/**
 * 蓝牙连接状态观察者, told by BluetoothReceiver.
 */
public interface BluetoothConnObserver {
	/**
	 * @param isConnected true when a device has connected, false when one has disconnected
	 */
	public void onBluetoothChanged(boolean isConnected);
}
