/*
 * Seeds the app database with the installed-app list, but only while its app table is empty, and
 * clears the first-start preference after a successful insert. The service's flag3 stays true for
 * the whole run and is reset on every exit path, including early returns and exceptions.
 */
package com.britezo.service;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.AppManager;
import com.britezo.database.AppDatabase;
import com.britezo.util.CommonUtil;

final class DatabaseInitTask implements Runnable {
    DatabaseInitTask(DaemonService target) {
        this.service = target;
    }

    public final void run() {
        service.flag3 = true;
        try {
            AppDatabase dao = new AppDatabase(VoiceApplication.getInstance());
            java.util.List appList = dao.getAllApps();
            if (appList != null && appList.size() > 0) {
                // A non-empty table means seeding already happened; the finally block still resets
                // flag3 on this return.
                return;
            }
            AppManager manager = AppManager.getInstance();
            java.util.List installedApps = manager.getInstalledAppList();
            if (installedApps != null && installedApps.size() > 0) {
                boolean inserted = dao.insertApps(installedApps);
                // The first-start flag is cleared only when insertion reports success and the
                // preferences object exists; otherwise it keeps its previous value.
                if (inserted && service.configPrefs != null) {
                    android.content.SharedPreferences.Editor editor = service.configPrefs.edit();
                    editor.putBoolean(AppConstants.isFirstStartKey, false);
                    editor.commit();
                }
            }
        } catch (Exception ex) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "DaemonService",
                    CommonUtil.stackTraceToString(ex));
        } finally {
            service.flag3 = false;
        }
    }

    private final DaemonService service;
}
