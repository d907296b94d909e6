/*
 * Runnable that asks the application singleton for excelBluetoothScoWhenStartReco(1);
 * SinceVoicePlayer creates one as bluetoothStartTask.
 */
package com.britezo.tts;

import com.britezo.VoiceApplication;

final class BluetoothStartTask implements Runnable {

    final SinceVoicePlayer player;
    BluetoothStartTask(SinceVoicePlayer owner) {
        player = owner;
    }

    @Override
    public final void run() {
        VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(1);
    }
}
