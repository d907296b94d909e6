package com.britezo.audio;

import android.content.Context;
import android.util.Log;

import com.britezo.offline.RecognizerCallback;
import com.britezo.util.CallMgr;

/**
 * Voice answer: while an incoming call is announced, the offline recognizer listens with this
 * callback. "接听" answers the call (hands-free follows, see PhoneHandsoffReceiver) and "挂断"
 * ends it; anything else is ignored.
 */
public final class AudioRouteHelper implements RecognizerCallback {

	private final Context context;

	public AudioRouteHelper(Context context) {
		this.context = context;
	}

	@Override
	public final void onResult(String results) {
		Log.d("AudioRouteHelper", "onResult " + results);
		if (results == null) {
			return;
		}
		if (results.contains("接听")) {
			CallMgr.getInstance().answerRingingCallWithBroadcast(context);
		} else if (results.contains("挂断")) {
			CallMgr.getInstance().endCall(context);
		}
	}

	@Override
	public final void onReadyForSpeech() {
	}

	@Override
	public final void onBeginningOfSpeech() {
	}

	@Override
	public final void onEndOfSpeech() {
	}

	@Override
	public final void onRecordStarted() {
	}

	@Override
	public final void onRecordStopped() {
	}

	@Override
	public final void onCancelled() {
	}

	@Override
	public final void onReleased() {
	}

	@Override
	public final void onVolumeChanged(int volume) {
	}

	@Override
	public final void onError(String error) {
		Log.d("AudioRouteHelper", "onError " + error);
	}

	@Override
	public final void onPartialResult(String partialResults) {
	}
}
