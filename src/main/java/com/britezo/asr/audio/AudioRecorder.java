/*
 * Captures microphone audio on its own thread and delivers it in frames holding 200 ms of samples.
 * The constructor sizes and creates the AudioRecord, and throws if it does not initialize. run
 * reads nothing until a listener is set. It fills the buffer through repeated partial reads and,
 * once the buffer is full, hands that same array to the listener. It releases the recorder when
 * the loop ends or fails.
 */
package com.britezo.asr.audio;

import android.media.AudioRecord;
import android.util.Log;

import com.britezo.common.AppConstants;

public final class AudioRecorder extends Thread {
    /**
     * Frame buffer of framePeriod samples. The same array is refilled after every delivery, so a
     * listener that keeps the data must copy it.
     */
    private short[] buffer;

    private short[] Buffer2;
    private android.media.AudioRecord recorder;
    private AudioDataListener listener;
    private int framePeriod;
    private boolean stopped;
    private int readOffset;

    public AudioRecorder(int sampleRate) {
        super();
        this.buffer = null;
        this.Buffer2 = null;
        this.recorder = null;
        this.listener = null;
        this.framePeriod = 0;
        this.stopped = false;
        this.readOffset = 0;
        try {
            if (this.recorder != null) {
                this.release();
            }

            // Number of samples in 200 ms. At 16000 Hz this is 3200, and the byte size below is
            // 3200*16*4/8 = 25600, raised to the platform minimum if smaller.
            this.framePeriod = sampleRate * 200 / 1000;
            int bufferSize = this.framePeriod * 16 * 1 * 4 / 8;
            int minBufferSize = android.media.AudioRecord.getMinBufferSize(sampleRate, 2, 2);
            if (bufferSize < minBufferSize) {
                android.util.Log.w("PCM recorder", "Increasing buffer size to " + Integer.toString(minBufferSize));
                bufferSize = minBufferSize;
            }

            this.recorder = new android.media.AudioRecord(1, sampleRate, 2, 2, bufferSize);
            // State 1 is AudioRecord.STATE_INITIALIZED. Any other state frees the native recorder
            // before the exception is thrown.
            if (this.recorder.getState() != 1) {
                this.recorder.release();
                this.recorder = null;
                android.util.Log.e("PCM recorder", "create AudioRecord error");
                throw new Exception("create AudioRecord error");
            } else {
                this.buffer = new short[this.framePeriod * 1 * 16 / 16];
                android.util.Log.d(AppConstants.appName, "\nSampleRate:" + sampleRate + "\nChannel:" + 1 + "\nFormat:" + 2 + "\nFramePeriod:" + this.framePeriod + "\nBufferSize:" + bufferSize + "\nMinBufferSize:" + minBufferSize + "\nActualBufferSize:" + this.buffer.length + "\n");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void release() {
        if (this.recorder != null) {
            this.recorder.release();
            this.recorder = null;
        }

    }

    public final void setListener(AudioDataListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            if (!this.stopped) {
                this.recorder.startRecording();
            }

            while (!this.stopped) {
                if ((this.recorder != null) && (this.listener != null)) {
                    int read = this.recorder.read(this.buffer, this.readOffset, this.buffer.length - this.readOffset);
                    // Negative error codes from read count as zero, so a failed read leaves the
                    // offset where it was.
                    this.readOffset += Math.max(read, 0);
                    android.util.Log.d(AppConstants.appName, "Record read data = " + this.buffer.length + " real=" + read);
                    if ((this.readOffset >= this.buffer.length) && (this.listener != null)) {
                        this.readOffset = 0;
                        this.listener.onAudioData(this.buffer);
                    }
                }

                // Each pass waits 50 ms, and partial reads keep adding to readOffset until the
                // frame is full.
                sleep(50L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.release();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
