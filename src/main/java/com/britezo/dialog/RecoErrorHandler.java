package com.britezo.dialog;

import com.britezo.offline.RecognizerAudioControl;

/**
 * The recognition dialog's buttons and back key. Release (the positive button) ends the
 * recording so what was said gets recognized; setMuted cancels recognition, and with true also
 * closes the dialog.
 */
final class RecoErrorHandler implements RecognizerAudioControl {

	final RecoDialogFactory dialogFactory;

	RecoErrorHandler(RecoDialogFactory param) {
		dialogFactory = param;
	}

	@Override
	public final void release() {
		if (dialogFactory.recoEngine != null) {
			dialogFactory.recoEngine.stop();
		}
	}

	@Override
	public final void setMuted(boolean muted) {
		if (dialogFactory.recoEngine != null) {
			dialogFactory.recoEngine.cancel();
		}
		if (muted && dialogFactory.reDialog != null) {
			dialogFactory.reDialog.dismiss();
		}
	}
}
