/*
 * Logs whether Bluetooth SCO audio is on, then plays audio through
 * AudioPlayer.playWithHeadsetCheck and starts the offline recognizer.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.util.AudioPlayer;
import com.britezo.offline.OfflineRecognizer;

final class BluetoothCheckRunnable    implements Runnable
{

    final VoiceSearchActivity activity;

    BluetoothCheckRunnable(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void run()
    {
        if (activity.localAudioManager.isBluetoothScoOn())
        {
            Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOn");
        } else
        {
            Log.d("VoiceSearchActivity", "localAudioManager.isBluetoothScoOff");
        }
        // These two steps run in both SCO states; the check above only changes the log message.
        AudioPlayer.playWithHeadsetCheck(activity);
        OfflineRecognizer.getInstance(activity).start();
    }
}
