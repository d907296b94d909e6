// Stand-in for the Sinovoice hcicloud SDK's ASRRecorderListener: the recording recognizer's callbacks.
package com.sinovoice.hcicloudsdk.recorder;

import com.sinovoice.hcicloudsdk.common.asr.AsrRecogResult;

public interface ASRRecorderListener {
	void onRecorderEventStateChange(ASRCommonRecorder.RecorderEvent event);

	void onRecorderEventRecogFinsh(ASRCommonRecorder.RecorderEvent event, AsrRecogResult result);

	void onRecorderEventError(ASRCommonRecorder.RecorderEvent event, int errorCode);

	void onRecorderRecording(byte[] data, int volume);
}
