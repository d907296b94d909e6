// Stand-in for the iFlytek speech SDK's WakeuperListener: the wake-upper's callbacks.
package com.iflytek.cloud;

import android.os.Bundle;

public interface WakeuperListener {
	void onBeginOfSpeech();

	void onResult(WakeuperResult result);

	void onError(SpeechError error);

	void onEvent(int eventType, int isLast, int arg2, Bundle obj);
}
