/*
 * Runs one speech recognition at a time through an AsrProcessor worker. init starts the worker and
 * sets the status to ready, and beginRecognize queues BeginAsr. onAudioData, called by the
 * AudioRecorder, queues each sample block as UploadData. endRecognize releases the recorder, sets
 * waitresult and queues StopAsr. abortRecognize clears the queue and queues AbortAsr; destroy does
 * the same, then stops the worker and returns the status to uninit. Status changes happen under
 * this object's monitor, and recorder creation and release happen under lock.
 */
package com.britezo.asr2;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.britezo.SpeechConfig;
import com.britezo.SpeechListener;
import com.britezo.VoiceApplication;
import com.britezo.asr.audio.AudioDataListener;
import com.britezo.asr.audio.AudioRecorder;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.vlingo.client.android.core.audio.SpeexJNI;

/**
 * 语音识别器
 * 
 */
public final class AsrRecognizer implements AudioDataListener {

	/**
	 * Shared by every recognizer; init refuses to run while it is null, and getConfig builds a
	 * fresh one without storing it.
	 */
	static SpeechConfig config = null;
	AudioRecorder nativeSession = null;
	AsrProcessor messageThread = null;
	SpeechListener listener = null;
	RecognizerStatus status = RecognizerStatus.uninit;
	IsrSession isrSession = new IsrSession();
	SpeexJNI speexJni;
	Object lock = new Object();
	int retryCount;
	long startTime;

	// reads a little-endian int from the four bytes starting at offset.
	static int bytesToInt(byte[] bytes, int offset) {
		int shift = 0;
		int value = 0;
		for (int i = offset; i < offset + 4; i++) {
			// Masking with 0xff stops a negative byte from sign-extending: bytes 01 02 00 00 give
			// 1 + (2 << 8) = 513, and a byte of -1 adds 255.
			value |= (bytes[i] & 0xff) << shift;
			shift += 8;
		}
		return value;
	}

	/**
	 * Creates the recorder only if none exists and registers this object as its listener. On
	 * failure it leaves nativeSession null and returns false, so a later call can try again.
	 */
	boolean initNative(int sample_rate) {
		if (null == nativeSession) {
			synchronized (lock) {
				try {
					nativeSession = new AudioRecorder(sample_rate);
					nativeSession.setListener(this);
				} catch (Exception e) {
					AnalyticsFactory.getAnalytics().trackPage(
							VoiceApplication.getInstance(), "AsrRecognizer",
							CommonUtil.stackTraceToString(e));
					nativeSession = null;
					return false;
				}
			}
		}
		return true;
	}

	public static void setConfig(SpeechConfig cfg) {
		config = cfg;
	}

	/**
	 * Without SpeechService (the app's own screens read the network type here), the config is
	 * made from the application, as NetworkUtil makes its own.
	 */
	public static SpeechConfig getConfig() {
		return config != null ? config : new SpeechConfig(VoiceApplication.getInstance());
	}

	/**
	 * Nulling the field lets initNative build a new recorder for the next recognition.
	 */
	final void releaseNative() {
		synchronized (lock) {
			if (null != nativeSession) {
				nativeSession.release();
				nativeSession = null;
			}
		}
	}

	/*
	 * 处理音频
	 */
	@Override
	public final void onAudioData(short[] data) {
		Log.d(AppConstants.appName, "hasRecordData| mStatus=" + status);
		// Blocks are accepted only in beginRec or recording; empty blocks and blocks in any other
		// state are dropped.
		if (RecognizerStatus.beginRec == status
				|| RecognizerStatus.recording == status) {
			if (data.length > 0) {
				int len = data.length;

				// add data to worker thread.
				RecognizeMessage msg = new RecognizeMessage(this);
				msg.type = AsrCommand.UploadData;
				msg.data = data;
				msg.length = len;
				// Reading the field into a local means a concurrent destroy that nulls it cannot
				// cause a null dereference between the check and enqueue.
				AsrProcessor processor = messageThread;
				if (null == processor) {
					return;
				}
				processor.enqueue(msg);
				Log.d(AppConstants.appName, "Add record data Message");

				// auto stop after time over.
				if (System.currentTimeMillis() - startTime > 6000) {
					// The inner test catches a status change another thread made after the outer
					// test, so onEnd and endRecognize run at most once per recording.
					if (RecognizerStatus.waitresult != status
							&& RecognizerStatus.abortRec != status) {
						try {
							listener.onEnd();
							Log.d(AppConstants.appName,
									"checkTimeout:mStatus :" + status);
						} catch (RemoteException e) {
							AnalyticsFactory.getAnalytics().trackPage(
									VoiceApplication.getInstance(),
									"AsrRecognizer", CommonUtil.stackTraceToString(e));
						}
						endRecognize();
						Log.d(AppConstants.appName, "-------Time is over-------");
					}
				}
			}
		}
	}

	/**
	 * Returns true at once if already initialized, and returns false only when config is null. A
	 * failing IsrSession.init is tracked but does not stop startup.
	 */
	public final boolean init(Context context) {
		synchronized (this) {
			if (RecognizerStatus.uninit != status) {
				Log.d(AppConstants.appName, "mStatus not equals AsrStatus.uninit");
				return true;
			}

			if (null == config) {
				return false;
			}

			retryCount = 0;
			try {
				IsrSession.init(context, config);
			} catch (Exception e) {
				AnalyticsFactory.getAnalytics().trackPage(
						VoiceApplication.getInstance(), "AsrRecognizer",
						CommonUtil.stackTraceToString(e));
			}

			// create worker thread to process recognize request.
			messageThread = new AsrProcessor(this);
			messageThread.start();
			messageThread.setName("MessageProcessThread");
			status = RecognizerStatus.ready;
		}
		return true;
	}

	/**
	 * Always returns true and reports failure through listener.onError(2) instead: when no worker
	 * exists, or when the status is still not ready after one 200 ms wait.
	 */
	public final boolean beginRecognize(String context,
			SpeechListener listener) {
		synchronized (this) {
			this.listener = listener;
			speexJni = VoiceApplication.getInstance()
					.getSpeexJNI();
			retryCount = 0;
			if (null == messageThread) {
				try {
					this.listener.onError(2);
					Log.d(AppConstants.appName, "beginRecognize:null == mMessageProcess");
				} catch (RemoteException e) {
					AnalyticsFactory.getAnalytics().trackPage(
							VoiceApplication.getInstance(), "AsrRecognizer",
							CommonUtil.stackTraceToString(e));
				}

			} else {
				Log.d(AppConstants.appName, "beginRecognize:mStatus :"
						+ status);
				if (RecognizerStatus.ready != status) {
					WorkerThread.sleepMs(200);
					if (RecognizerStatus.ready != status) {
						try {
							this.listener.onError(2);
							Log.d(AppConstants.appName,
									"beginRecognize:mStatus :" + status);
						} catch (RemoteException e) {
							AnalyticsFactory.getAnalytics().trackPage(
									VoiceApplication.getInstance(),
									"AsrRecognizer", CommonUtil.stackTraceToString(e));
						}
						return true;
					}
				}
				status = RecognizerStatus.beginRec;
				// Clearing the queue first makes BeginAsr the next message the worker sees.
				messageThread.clear();
				RecognizeMessage msg = new RecognizeMessage(this);
				msg.type = AsrCommand.BeginAsr;
				msg.data = context;
				messageThread.enqueue(msg);
			}
		}
		return true;
	}

	/**
	 * Always returns false; the status abortRec makes onAudioData ignore further blocks.
	 */
	public final boolean abortRecognize() {
		synchronized (this) {
			Log.d(AppConstants.appName, "Add abort Recognize message");
			messageThread.clear();
			status = RecognizerStatus.abortRec;
			RecognizeMessage msg = new RecognizeMessage(this);
			msg.type = AsrCommand.AbortAsr;
			messageThread.enqueue(msg);
		}
		return false;
	}

	/**
	 * Returns false without queuing anything unless recording is in progress. Setting waitresult
	 * also stops onAudioData from queuing more data after StopAsr.
	 */
	public final boolean endRecognize() {
		synchronized (this) {
			if (RecognizerStatus.beginRec != status
					&& RecognizerStatus.recording != status) {
				Log.d(AppConstants.appName, "endRecognize fail status is :"
						+ status);
				return false;
			}
			releaseNative();
			Log.d(AppConstants.appName, "stop record");
			status = RecognizerStatus.waitresult;
			RecognizeMessage msg = new RecognizeMessage(this);
			msg.type = AsrCommand.StopAsr;
			messageThread.enqueue(msg);
		}
		return true;
	}

	/**
	 * Does nothing unless a worker exists and the status is not uninit. AbortAsr is queued before
	 * stopAndJoin waits for the worker to end, and the return to uninit lets init run again.
	 */
	public final void destroy() {
		synchronized (this) {
			if (null != messageThread && RecognizerStatus.uninit != status) {
				abortRecognize();
				messageThread.stopAndJoin();
				messageThread = null;
				releaseNative();
				IsrSession.release();
				status = RecognizerStatus.uninit;
			}
		}
	}
}
