/*
 * Runnable that BluetoothStateListener schedules to hide the activity's Bluetooth banner after a
 * delay.
 */
package com.britezo.view;

final class HideBluetoothViewRunnable implements Runnable {
    final BluetoothStateListener owner;

    HideBluetoothViewRunnable(BluetoothStateListener owner) {
        this.owner = owner;
	}

    public final void run() {
        owner.activity.hideWwView();
	}
}
