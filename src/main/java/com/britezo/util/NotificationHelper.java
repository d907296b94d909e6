/*
 * Posts the app's status bar notifications and cancels them by id. Each show method fetches the
 * NotificationManager from the given context, keeps it and the built Notification in fields, and
 * posts under a fixed id: 4 for music playing, 3 for unchecked memos, 6 for driver mode and 2 for
 * balance alerts, so a repeat call replaces the earlier notice. cancelNotification does nothing
 * until some show method has stored the manager. notifyUnreadMemo posts the memo notice only when
 * the memo store reports unchecked memos.
 */
package com.britezo.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.britezo.R;
import com.britezo.database.MemoDao;
import com.britezo.view.DriverModeActivity;
import com.britezo.view.NotifyListActivity;
import com.britezo.view.VoiceSearchActivity;
import com.britezo.view.memo.MemoActivity;

public final class NotificationHelper {
    private static NotificationHelper instance = null;

    /**
     * Written by every show method and read by cancelNotification; null until the first
     * notification is posted.
     */
    NotificationManager notificationManager;

    private Notification notification;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (null == instance) {
            instance = new NotificationHelper();
        }

        return instance;
    }

    /**
     * The id should be one of those used by the show methods: 2, 3, 4 or 6.
     */
    public final void cancelNotification(int notificationId) {
        if (null != notificationManager) {
            notificationManager.cancel(notificationId);
        }
    }

    public final void notifyUnreadMemo(Context context) {
        MemoDao memoDao = new MemoDao(context);
        if (memoDao.hasUncheckedMemo()) {
            showMemoNotification(context);
        }
    }

    /**
     * The music name becomes the body text under the playing-music title; FLAG_NO_CLEAR keeps it
     * through a clear-all, so it has to be removed with cancelNotification(4).
     */
    public final void showVoiceSearchNotification(Context context, String musicName) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.notify_music;
        long when = System.currentTimeMillis();

        // A null ticker means no scrolling text appears when it is posted.
        notification = new Notification(icon, null, when);
        notification.flags |= Notification.FLAG_NO_CLEAR;

        Intent notificationIntent = new Intent();
        notificationIntent.setClass(context, VoiceSearchActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        CharSequence contentTitle = context.getString(R.string.playing_music);
        notification.setLatestEventInfo(context, contentTitle, musicName, contentIntent);
        notificationManager.notify(4, notification);
    }


    /**
     * Tapping opens the memo screen; like the music notice it survives clear-all and is removed
     * with id 3.
     */
    public final void showMemoNotification(Context context) {

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.notify_memo;
        long when = System.currentTimeMillis();

        notification = new Notification(icon, null, when);
        notification.flags |= Notification.FLAG_NO_CLEAR;

        Intent notificationIntent = new Intent();
        notificationIntent.setClass(context, MemoActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        CharSequence contentTitle = context.getString(R.string.memo_not_check);
        String contentText = context.getString(R.string.click_check);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        notificationManager.notify(3, notification);
    }

    /**
     * Tapping opens the driver mode screen; it survives clear-all and is removed with id 6.
     */
    public final void showDriverModeNotification(Context context) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.notify_logo;
        long when = System.currentTimeMillis();

        notification = new Notification(icon, null, when);
        notification.flags |= Notification.FLAG_NO_CLEAR;

        Intent notificationIntent = new Intent();
        notificationIntent.setClass(context, DriverModeActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        CharSequence contentTitle = context.getString(R.string.driver_mode_notify);
        String contentText = context.getString(R.string.driver_mode_notify_text);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        notificationManager.notify(6, notification);

    }

    /**
     * Unlike the other notices this one shows ticker text, plays the default sound and, through
     * FLAG_AUTO_CANCEL, is removed when tapped.
     */
    public final void showBalanceNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int icon = R.drawable.notify_alert;
        CharSequence tickerText = context.getString(R.string.balance_tip);
        long when = System.currentTimeMillis();

        notification = new Notification(icon, tickerText, when);
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The intent carries both this action and an explicit class; the class decides which
        // activity opens, and the action is delivered with it.
        Intent notificationIntent = new Intent("com.britezo.balance_layout_action");
        notificationIntent.setClass(context, NotifyListActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        CharSequence contentTitle = context.getString(R.string.balance_alert);
        String contentText = context.getString(R.string.balance_alert_text);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        notificationManager.notify(2, notification);
    }
}
