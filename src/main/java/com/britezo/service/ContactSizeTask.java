/*
 * Loads contacts through the AsrManager singleton, then logs the resulting contact count under the
 * application tag.
 */
package com.britezo.service;

import android.util.Log;

import com.britezo.common.AppConstants;
import com.britezo.util.AsrManager;

final class ContactSizeTask implements Runnable {
    ContactSizeTask(DaemonService target) {
        this.service = target;
    }

    public final void run() {
        // Loading runs first, so the count logged below reflects the contacts just loaded.
        AsrManager.getInstance().loadContacts();
        String tag = AppConstants.appName;
        StringBuilder sb = new StringBuilder();
        String s = sb.append("getContactSize=").append(AsrManager.getInstance().getContactCount()).toString();
        Log.d(tag, s);
    }

    private final DaemonService service;
}
