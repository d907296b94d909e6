/*
 * Handles the mic button. It sets menu state 1 and cancels the recognizer chosen by connectivity:
 * IflyRecognizer when online, OfflineRecognizer when offline.
 */
package com.britezo.service;

import android.view.View;

import com.britezo.offline.IflyRecognizer;
import com.britezo.offline.OfflineRecognizer;
import com.britezo.util.CommonUtil;

final class MicClickListener implements View.OnClickListener {

    MicClickListener(FloatService service) {
        mService = service;
    }
    
    private final FloatService mService;
    
    @Override
    public final void onClick(final View v) {
        // The menu state changes before the cancel, so the view updates even if cancelling fails.
        mService.updateMenuState(1);
        if (CommonUtil.isNetworkConnected(mService.context)) {
            IflyRecognizer.getInstance(mService.context).cancel();
        } else {
            OfflineRecognizer.getInstance(mService.context).cancel();
        }
    }
}
