/*
 * On a tap, starts the activity's download when the device reports a network connection, and
 * otherwise opens the wireless settings so a connection can be made first.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.VoiceApplication;
import com.britezo.util.CommonUtil;

final class DataPackageClickListener implements View.OnClickListener {
    final DownloadDataPackageActivity activity;

    DataPackageClickListener(DownloadDataPackageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (CommonUtil.isNetworkConnected(VoiceApplication.getInstance())) {
            activity.startDownload();
        } else {
            activity.openWirelessSettings();
        }
    }
}
