/*
 * Receives the SDK recorder's events and turns each into a small task posted on
 * recognizer.handler, so the callback and listener calls run on the handler's thread rather than
 * the recorder's. Errors become AuthFailTask, begin-record and begin-recognize states become their
 * own tasks, volume samples become RecordingLevelTask, and a completed recognition posts a finish
 * task followed by a result, greeting or empty task. Only the error path checks that the handler
 * is non-null; every other event assumes it is set.
 */
package com.britezo.offline;

import android.util.Log;

import com.sinovoice.hcicloudsdk.common.asr.AsrRecogResult;
import com.sinovoice.hcicloudsdk.recorder.ASRCommonRecorder.RecorderEvent;
import com.sinovoice.hcicloudsdk.recorder.ASRRecorderListener;
import com.britezo.VoiceApplication;

final class RecorderListener implements ASRRecorderListener {

	/** The recognizer. */
	final OfflineRecognizer recognizer;

	/**
	 * Instantiates a new recorder listener.
	 * 
	 * @param recognizer2
	 *                the recognizer
	 */
	private RecorderListener(OfflineRecognizer recognizer2) {
		recognizer = recognizer2;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	RecorderListener(OfflineRecognizer recognizer2, byte unused) {
		this(recognizer2);
	}

	@Override
	public final void onRecorderEventError(RecorderEvent event, int errorCode) {
		Log.w("OfflineRecognizer", "错误码为：" + errorCode);
		if (recognizer.handler != null) {
			recognizer.handler.post(new AuthFailTask(this));
		}
	}

	@Override
	public final void onRecorderEventRecogFinsh(RecorderEvent event, AsrRecogResult result) {
		String temp;
		int score;
		Log.w("OfflineRecognizer", "识别结束 arg1:" + result);
		// Any event other than RECORDER_EVENT_RECOGNIZE_COMPLETE is logged and otherwise dropped.
		if (event == RecorderEvent.RECORDER_EVENT_RECOGNIZE_COMPLETE) {
			// The finish task is posted before any result task, so the listener hears onResume
			// first. A null result posts nothing else.
			recognizer.handler.post(new RecognizeFinishTask(this));
			if (result != null) {
				Log.w("OfflineRecognizer", "识别结束 size = " + result.getRecogItemList().size());
				if (result.getRecogItemList().size() > 0) {
					// Only the first recognition item is used; any further items are ignored.
					temp = result.getRecogItemList().get(0).getRecogResult();
					score = result.getRecogItemList().get(0).getScore();
					Log.w("OfflineRecognizer", "识别结束 result = " + temp + "--score:" + score);

					// A low-confidence result is replaced by the fixed greeting unless its text
					// contains QQ or Bluetooth SCO is on. For example, score 25 with no SCO posts
					// HelloTask, so onResult gets the greeting, while the same score with text
					// containing QQ, or any score of 30 or more, posts ResultTask with the
					// recognized text.
					if ((score < 30) && !temp.contains("QQ") && !VoiceApplication.getInstance().audioMgr.isBluetoothScoOn()) {
						recognizer.handler.post(new HelloTask(this));
					} else {
						recognizer.handler.post(new ResultTask(this, temp));
					}
				} else
					recognizer.handler.post(new EmptyResultTask(this));
			}
		}
	}

	@Override
	public final void onRecorderEventStateChange(RecorderEvent event) {
		if (event == RecorderEvent.RECORDER_EVENT_BEGIN_RECORD) {
			Log.v("OfflineRecognizer", "开始录音");
			recognizer.handler.post(new BeginRecordTask(this));
		} else if (event == RecorderEvent.RECORDER_EVENT_BEGIN_RECOGNIZE) {
			Log.v("OfflineRecognizer", "开始识别");
			recognizer.handler.post(new BeginRecognizeTask(this));
		} else if (event == RecorderEvent.RECORDER_EVENT_NO_VOICE_INPUT) {
			Log.v("OfflineRecognizer", "无音频输入");
		}
	}

	@Override
	public final void onRecorderRecording(byte[] data, int volume) {
		// 录音音量
		Log.v("OfflineRecognizer", data.toString());
		// Only the volume is passed on; the audio bytes are just logged.
		recognizer.handler.post(new RecordingLevelTask(this, volume));
	}
}
