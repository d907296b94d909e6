/*
 * Runs the voice authorization check with checkAuth(false), then reads the newest SMS inbox id and
 * stores it through VoiceApplication.setSmsID. Failures during the query, the read and the close
 * are all reported to analytics instead of propagating.
 */
package com.britezo.service;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.VoiceAuthManager;

final class SmsIdLoadTask implements Runnable {
    SmsIdLoadTask(DaemonService target) {
        this.service = target;
    }

    public final void run() {
        Log.e("DaemonService", "FloatService onCreate before doAuth");
        VoiceAuthManager.getInstance(service.appContext).checkAuth(false);
        Cursor cursor = null;
        long id;
        try {
            // Sorting by _id descending makes the first row the most recent message.
            cursor = service.getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, "_id desc");
            // A null cursor or an empty inbox leaves the stored SMS id unchanged.
            if (cursor != null && cursor.moveToNext()) {
                id = cursor.getLong(cursor.getColumnIndex("_id"));
                VoiceApplication.getInstance().setSmsID(id);
            }
        } catch (CursorIndexOutOfBoundsException ex) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "DaemonService", CommonUtil.stackTraceToString(ex));
        } catch (Exception ex) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "DaemonService", CommonUtil.stackTraceToString(ex));
        } finally {
            if (cursor != null) {
                // close is wrapped separately, so a failure there is logged too and never thrown
                // out of run.
                try {
                    cursor.close();
                } catch (Exception e) {
                    AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "DaemonService", CommonUtil.stackTraceToString(e));
                }
            }
        }
    }

    private final DaemonService service;
}
