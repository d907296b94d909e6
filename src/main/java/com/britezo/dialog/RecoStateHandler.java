package com.britezo.dialog;

import com.britezo.offline.OfflineRecognizer;
import com.britezo.offline.RecognizerAudioControl;
import com.britezo.offline.VolumeController;

/**
 * Controls the audio around recognition: setMuted silences or restores system sounds for it, and
 * release frees the offline engine.
 */
final class RecoStateHandler implements RecognizerAudioControl {

	final RecoDialogFactory dialogFactory;

	RecoStateHandler(RecoDialogFactory param) {
		dialogFactory = param;
	}

	@Override
	public final void release() {
		if (RecoDialogFactory.appContext != null) {
			OfflineRecognizer.getInstance(RecoDialogFactory.appContext).releaseEngine();
		}
	}

	@Override
	public final void setMuted(boolean muted) {
		if (RecoDialogFactory.appContext == null) {
			return;
		}
		if (muted) {
			VolumeController.getInstance().muteFor(RecoDialogFactory.appContext, 0);
		} else {
			VolumeController.getInstance().unmuteFor(RecoDialogFactory.appContext, 0);
		}
	}
}
