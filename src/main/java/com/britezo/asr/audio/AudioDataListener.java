/*
 * Callback that AudioRecorder invokes with each completely filled buffer of samples.
 */
package com.britezo.asr.audio;

public interface AudioDataListener {
    void onAudioData(short[] sArr);
}
