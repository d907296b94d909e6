/*
 * Sends the installed-app JSON to ServerStatusChecker and, when the result is 0, sets the
 * need-update flag in the update-info preferences.
 */
package com.britezo.service;

import android.content.SharedPreferences;

import com.britezo.common.AppConstants;
import com.britezo.common.AppManager;
import com.britezo.common.ServerStatusChecker;

final class ReturnValueCheckTask implements Runnable {
    ReturnValueCheckTask(DaemonService target) {
        this.service = target;
    }

    public final void run() {
        AppManager.getInstance();
        String installedAppsJson = AppManager.getInstalledAppsJson();
        // returnValue defaults to 0, so a null app JSON also leads to the need-update flag being
        // set.
        int returnValue = 0;
        if (installedAppsJson != null) {
            returnValue = ServerStatusChecker.checkServer(installedAppsJson);
        }
        System.out.println((new StringBuilder("----------------------  returnValue := ")).append(returnValue).toString());
        if (returnValue == 0) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences preferences = service.getSharedPreferences(AppConstants.updateApplicationInfoKey, 0);
            android.content.SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(AppConstants.isNeedUpdateKey, true);
            editor.commit();
        }
    }

    private final DaemonService service;
}
