/*
 * Handles the float window's close button. It detaches the recognizer callback and stops
 * text-to-speech. It then stops the recognizer chosen by network state, relocks the screen if
 * needed, and switches to view 1.
 */
package com.britezo.service;

import android.view.View;

import com.britezo.offline.IflyRecognizer;
import com.britezo.offline.OfflineRecognizer;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;

final class CloseClickListener implements View.OnClickListener {

    CloseClickListener(FloatService service) {
        mService = service;
    }
    
    private final FloatService mService;
    
    @Override
    public final void onClick(final View v) {
        mService.clearRecognizerCallback();
        TtsPlayer.stop();
        
        // Online stops IflyRecognizer, and offline stops OfflineRecognizer.
        if (CommonUtil.isNetworkConnected(mService.context)) {
            IflyRecognizer.getInstance(mService.context).stop();
        } else {
            OfflineRecognizer.getInstance(mService.context).stop();
        }
        
        if (mService.prefs.getBoolean("IsLocked", false)) {
            // When the IsLocked preference is set, the screen is relocked after a 30 ms delay on
            // the service handler.
            mService.handler.postDelayed(new LockScreenRunnable(this), 30);
        }
        
        mService.switchView(1);
    }
}
