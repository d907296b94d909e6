// Stand-in for the Sinovoice hcicloud SDK's ASRRecorder: the recorder that records and recognizes
// against a loaded grammar. Its engine needs a licence, which the stand-in never grants, so init
// leaves it uninitialised and each start is refused: the listener hears an engine error with the
// licence's code (HCI_ERR_SYS_AUTH_EXPIRED), as the SDK reports a start it cannot serve.
package com.sinovoice.hcicloudsdk.android.asr.recorder;

import com.sinovoice.hcicloudsdk.common.HciErrorCode;
import com.sinovoice.hcicloudsdk.recorder.ASRCommonRecorder;
import com.sinovoice.hcicloudsdk.recorder.ASRRecorderListener;

public class ASRRecorder extends ASRCommonRecorder {
	private ASRRecorderListener listener = null;

	public ASRRecorder() {
	}

	/**
	 * Keeps the listener; the engine itself stays uninitialised without a licence.
	 */
	public void init(String config, ASRRecorderListener listener) {
		this.listener = listener;
	}

	public void start(String config, String grammar) {
		if (listener != null) {
			listener.onRecorderEventError(RecorderEvent.RECORDER_EVENT_ENGINE_ERROR, HciErrorCode.HCI_ERR_SYS_AUTH_EXPIRED);
		}
	}

	/**
	 * Nothing is ever recording, so there is nothing to stop or cancel.
	 */
	public void stop() {
	}

	public void cancel() {
	}

	public void release() {
		listener = null;
	}
}
