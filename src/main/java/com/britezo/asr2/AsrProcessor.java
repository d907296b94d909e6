/*
 * Runs the recognition state machine on one worker thread that polls a concurrent message queue
 * filled through enqueue. BeginAsr opens a session and starts native capture. UploadData encodes
 * audio with the speex encoder, detects the end of speech and streams the bytes to the session.
 * StopAsr polls the session until it reports completion, an error or a timeout, and AbortAsr tears
 * the session down. All state lives in the shared AsrRecognizer: its status field decides which
 * messages take effect. Every outcome is reported through its listener, and a RemoteException from
 * the listener goes to analytics instead of being rethrown.
 */
package com.britezo.asr2;

import android.os.RemoteException;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;

import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

final class AsrProcessor extends WorkerThread {
    /**
     * Shared recognizer whose status, session, encoder and listener this thread reads and updates.
     * Status changes made here decide how later messages are handled.
     */
    final AsrRecognizer engine;
    /**
     * Unbounded lock-free queue of RecognizeMessage. Other threads add to it through enqueue,
     * runLoop polls it and clear empties it.
     */
    ConcurrentLinkedQueue messageQueue;
    private static int[] commandIndexes;
    private static int[] statusIndexes;

    AsrProcessor(AsrRecognizer recognizer) {
        this.messageQueue = new ConcurrentLinkedQueue();
        this.engine = recognizer;
    }

    /**
     * Audio is ignored while the status is ready, beginRec or abortRec, so only frames that arrive
     * during later states are encoded. The sample count is added to retryCount, which therefore
     * totals the samples sent. The encoder writes into a 1000-byte buffer and returns how many
     * bytes it used.
     */
    private void processAudio(short[] data, int length) {
        Log.d(AppConstants.appName, "onUploadData| mStatus=" + this.engine.status);
        if (this.engine.status != RecognizerStatus.ready && this.engine.status != RecognizerStatus.beginRec && this.engine.status != RecognizerStatus.abortRec) {
            this.engine.retryCount = this.engine.retryCount + length;
            byte[] buffer = new byte[1000];
            int encodedLength = this.engine.speexJni.Encode(data, buffer, 1000, 0);
            Log.d(AppConstants.appName, "byData " + data.length + "bufs " + encodedLength);
            int recordedInMillis = AsrRecognizer.bytesToInt(buffer, encodedLength);
            // Seconds of samples beyond the speech end the encoder writes after its block. For example, at 16000 Hz with
            // retryCount 48000 and an estimate of 16000, waitTime is 2.0. The threshold is 1.8 s
            // once the estimate passes half a second, and 3.0 s before that.
            float waitTime = (float) (this.engine.retryCount - recordedInMillis) / AppConstants.sampleRate;
            float threshold = ((float) recordedInMillis) / AppConstants.sampleRate > 0.5f ? 1.8f : 3.0f;
            // End of speech: enough trailing audio after at least two seconds of recording
            if (System.currentTimeMillis() - this.engine.startTime > 2000 && waitTime > threshold && RecognizerStatus.waitresult != this.engine.status && RecognizerStatus.abortRec != this.engine.status) {
                try {
                    this.engine.listener.onEnd();
                    Log.d(AppConstants.appName, "beginRecognize:mStatus :" + this.engine.status);
                } catch (RemoteException re) {
                    AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(re));
                }
                // The frame that triggered the end is still pushed to the session below.
                this.engine.endRecognize();
                Log.d(AppConstants.appName, "-------Check get endpoint-------" + (System.currentTimeMillis() - this.engine.startTime));
            }
            // A rejected push aborts recognition and reports error 10, the same code used when
            // endPutData fails.
            if (!this.engine.isrSession.putAudioData(buffer, encodedLength)) {
                this.engine.abortRecognize();
                try {
                    this.engine.listener.onError(10);
                } catch (RemoteException re2) {
                    AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(re2));
                }
            }
        }
    }

    /**
     * Returns true when polling should stop. error aborts, reports error 8 and stops. noResult
     * keeps polling. hasResult sends a partial or final result and keeps polling. resultOver sends
     * the result and stops. An unmapped result keeps polling.
     */
    private boolean handleResult() {
        boolean ret;
        RecognizeResult result = this.engine.isrSession.getRecognizeResult();
        switch (statusIndexMap()[result.ordinal()]) {
            case 1:
                this.engine.abortRecognize();
                try {
                    this.engine.listener.onError(8);
                } catch (RemoteException re) {
                    AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(re));
                }
                ret = true;
                break;
            case 2:
                ret = false;
                break;
            case 3:
                sendResult();
                ret = false;
                break;
            case 4:
                sendResult();
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Drops every pending message, queued audio and commands alike. A failure is only reported to
     * analytics.
     */
    final void clear() {
        try {
            this.messageQueue.clear();
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(e));
        }
    }

    /**
     * Does nothing unless the status is waitresult or abortRec, and native recording is always
     * released first. In abortRec the poll loop exits at once, so only the release happens. In
     * waitresult a failed endPutData aborts with error 10.
     */
    private void waitForResult() {
        if (this.engine.status == RecognizerStatus.waitresult || this.engine.status == RecognizerStatus.abortRec) {
            this.engine.releaseNative();
            if (this.engine.status != RecognizerStatus.waitresult || this.engine.isrSession.endPutData()) {
                int getResultTimeout;
                // The timeout is counted from this point, after endPutData, not from the start of
                // recording.
                Date waittime = new Date();
                while (this.running && this.engine.status != RecognizerStatus.abortRec && !handleResult()) {
                    // The limit is read on every pass: 30 s when auto-connect is on, otherwise 15
                    // s.
                    if (VoiceApplication.getInstance().isAutoConn()) {
                        getResultTimeout = 30000;
                    } else {
                        getResultTimeout = 15000;
                    }
                    if (new Date().getTime() - waittime.getTime() > ((long) getResultTimeout)) {
                        Log.d("AsrEngine", "GetResult timeout! " + (getResultTimeout / 1000) + "s");
                        this.engine.abortRecognize();
                        try {
                            this.engine.listener.onError(5);
                        } catch (RemoteException e) {
                            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(e));
                        }
                        return;
                    } else {
                        // sleepMs(20) runs two 20 ms slices, so polling happens roughly every 40
                        // ms plus the time handleResult takes.
                        sleepMs(20);
                    }
                }
                return;
            }
            this.engine.abortRecognize();
            try {
                this.engine.listener.onError(10);
            } catch (RemoteException re) {
                AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(re));
            }
        }
    }

    /**
     * A final result goes to onResult and ends the session through abortRecognize. A null JSON
     * result is reported the same way, as an empty final result. Any other text goes to
     * onPartialResult and the session continues. The return value is always true, and both callers
     * ignore it.
     */
    private boolean sendResult() {
        String strResult = this.engine.isrSession.getJsonResult();
        if (strResult != null) {
            if (this.engine.isrSession.isResultOver()) {
                try {
                    this.engine.listener.onResult(strResult);
                } catch (RemoteException re) {
                    AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(re));
                }
                this.engine.abortRecognize();
            } else {
                try {
                    this.engine.listener.onPartialResult(strResult);
                } catch (RemoteException re2) {
                    AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(re2));
                }
            }
        } else {
            try {
                this.engine.listener.onResult("");
            } catch (RemoteException re22) {
                AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(re22));
            }
            this.engine.abortRecognize();
        }
        return true;
    }

    // Lazily built table mapping command ordinals to switch cases
    private static int[] commandIndexMap() {
        // Unset entries stay 0 and fall to the default case. If two threads build the table at
        // once, both produce the same contents.
        int[] _commandIndexes = commandIndexes;
        if (_commandIndexes != null) {
            return _commandIndexes;
        }
        _commandIndexes = new int[AsrCommand.values().length];
        try {
            _commandIndexes[AsrCommand.AbortAsr.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            _commandIndexes[AsrCommand.BeginAsr.ordinal()] = 1;
        } catch (NoSuchFieldError e2) {
        }
        try {
            _commandIndexes[AsrCommand.StopAsr.ordinal()] = 2;
        } catch (NoSuchFieldError e3) {
        }
        try {
            _commandIndexes[AsrCommand.UploadData.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        commandIndexes = _commandIndexes;
        return _commandIndexes;
    }

    // Lazily built table mapping result ordinals to switch cases
    private static int[] statusIndexMap() {
        // Ordinals left unset stay 0, which handleResult's default treats as keep polling.
        int[] _statusIndexes = statusIndexes;
        if (_statusIndexes != null) {
            return _statusIndexes;
        }
        _statusIndexes = new int[RecognizeResult.values().length];
        try {
            _statusIndexes[RecognizeResult.error.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            _statusIndexes[RecognizeResult.hasResult.ordinal()] = 3;
        } catch (NoSuchFieldError e2) {
        }
        try {
            _statusIndexes[RecognizeResult.noResult.ordinal()] = 2;
        } catch (NoSuchFieldError e3) {
        }
        try {
            _statusIndexes[RecognizeResult.resultOver.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        statusIndexes = _statusIndexes;
        return _statusIndexes;
    }

    @Override
    protected final void runLoop() {
        // 10 is Thread.MAX_PRIORITY, set by the loop thread on itself.
        setPriority(10);
        while (this.running) {
            // An empty queue waits about 40 ms through sleepMs(20). After each handled message,
            // sleepMs(0) still waits one 20 ms slice.
            RecognizeMessage msg = (RecognizeMessage) this.messageQueue.poll();
            if (msg != null) {
                Log.d(AppConstants.appName, "Process Message: " + msg.type + "  Status = " + this.engine.status);
                // Case numbers come from commandIndexMap: 1 BeginAsr, 2 StopAsr, 3 AbortAsr, 4
                // UploadData.
                switch (commandIndexMap()[msg.type.ordinal()]) {
                    case 1:
                        // For BeginAsr the data field carries the session parameter JSON string.
                        String paramJson = (String) msg.data;
                        Object type = msg.length;
                        // BeginAsr only takes effect in beginRec. In any other status it is logged
                        // and ignored.
                        if (this.engine.status != RecognizerStatus.beginRec) {
                            Log.d(AppConstants.appName, "onAsrBegin mStatus != AsrStatus.beginRec mStatus =" + this.engine.status);
                            break;
                        } else if (this.engine.isrSession.beginSession(paramJson, AsrRecognizer.config)) {
                            try {
                                this.engine.listener.onBegin();
                            } catch (RemoteException re) {
                                AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(re));
                            }
                            AsrRecognizer asrRecognizer = this.engine;
                            // onBegin has already been sent at this point. If native init
                            // fails, the session is ended, error 1 is reported and the status
                            // returns to ready.
                            if (!asrRecognizer.initNative(AsrRecognizer.config.getSampleRate())) {
                                this.engine.releaseNative();
                                this.engine.isrSession.endSession("init native failed");
                                try {
                                    this.engine.listener.onError(1);
                                } catch (RemoteException re2) {
                                    AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(re2));
                                }
                                this.engine.status = RecognizerStatus.ready;
                                break;
                            }
                            // startTime is set only after native init succeeds, just before the
                            // native thread starts, so the two-second gate in processAudio counts
                            // from real capture.
                            this.engine.startTime = System.currentTimeMillis();
                            this.engine.nativeSession.setPriority(10);
                            this.engine.nativeSession.start();
                            Log.d(AppConstants.appName, "start record");
                            this.engine.status = RecognizerStatus.recording;
                            break;
                        } else {
                            // A failed beginSession frees native resources, reports error 4 and
                            // returns to ready without sending onBegin.
                            this.engine.releaseNative();
                            try {
                                this.engine.listener.onError(4);
                            } catch (RemoteException re22) {
                                AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "AsrRecognizer", CommonUtil.stackTraceToString(re22));
                            }
                            this.engine.status = RecognizerStatus.ready;
                            break;
                        }
                    case 2:
                        waitForResult();
                        break;
                    case 3:
                        Log.d(AppConstants.appName, "onAbortAsr....");
                        // Abort in ready does nothing. Otherwise the queue is cleared after the
                        // native release, so audio already queued is discarded and never reaches
                        // the ended session.
                        if (this.engine.status != RecognizerStatus.ready) {
                            this.engine.releaseNative();
                            clear();
                            this.engine.isrSession.endSession("user abort\ufffd\ufffd");
                            this.engine.status = RecognizerStatus.ready;
                            break;
                        }
                        break;
                    case 4:
                        short[] data = (short[]) msg.data;
                        int length = (Integer) msg.length;
                        // The frame is processed in two halves
                        int dLen = data.length / 2;
                        short[] leftData = new short[dLen];
                        short[] rightData = new short[dLen];
                        System.arraycopy(data, 0, leftData, 0, dLen);
                        System.arraycopy(data, dLen, rightData, 0, dLen);
                        processAudio(leftData, dLen);
                        processAudio(rightData, dLen);
                        break;
                    default:
                        break;
                }
                sleepMs(0);
            } else {
                sleepMs(20);
            }
        }
    }

    /**
     * ConcurrentLinkedQueue.add always returns true and throws NullPointerException for a null
     * message.
     */
    public final boolean enqueue(RecognizeMessage msg) {
        return this.messageQueue.add(msg);
    }
}
