/*
 * Posted by playDelayed to run 3,500 after the delayed playback is scheduled.
 */
package com.britezo.util;

import com.britezo.VoiceApplication;

final class BluetoothScoResetTask implements Runnable {
    BluetoothScoResetTask() {
    }

    public final void run() {
        VoiceApplication.getInstance().excelBluetoothScoWhenStartReco(1);
    }
}
