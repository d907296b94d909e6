/*
 * Runs one download described by a DownloadTask and drives its status notification. onPreExecute
 * shows a toast and stores the NotificationManager in a static field shared with
 * DownloadProgressHandler; AsyncTask runs it before doInBackground, which needs that field.
 * doInBackground checks url and fileName, posts a progress notification using a custom layout, and
 * hands the download to NetworkUtil with a DownloadCallback. Progress returns through
 * onProgressUpdate or that callback, and both reach postMessage, which queues a message on
 * DownloadProgressHandler. On completion the handler calls installDownloadedFile, which unzips the
 * archive and, for the offline engine, switches text-to-speech to offline mode.
 */
package com.britezo.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.DownloadTask;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.tts.SinceVoicePlayer;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.view.SettingsActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class EngineDownloadTask extends AsyncTask {
    /**
     * Static, so every task uses the same manager; it is assigned in each task's onPreExecute.
     */
    public static NotificationManager notificationManager = null;
    Context context = null;
    Notification notification = null;
    private RemoteViews notificationView = null;
    DownloadTask taskInfo = null;
    /**
     * Handler() binds to the Looper of the thread that constructs this task, so messages are
     * handled on that thread.
     */
    private Handler handler = new DownloadProgressHandler(this);

    public EngineDownloadTask(Context paramContext, DownloadTask paramDownloadOptions) {
        this.context = paramContext;
        this.taskInfo = paramDownloadOptions;
    }

    String getStringById(int id) {
        return this.context.getResources().getString(id);
    }

    /**
     * Returns false when there is no handler, otherwise whether sendMessage queued the message.
     * For example, postMessage(1, 40) asks the handler to show 40%.
     */
    boolean postMessage(int what, int arg) {
        if (this.handler == null) {
            return false;
        }
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg;
        return this.handler.sendMessage(msg);
    }

    public final void reportDownloaded(String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        // Records a "downloaded" analytics event whose only parameter is the task name.
        AnalyticsFactory.getAnalytics().trackEventWithParams(this.context, "downloaded", map);
    }

    public final void installDownloadedFile(String srcPath, String dstPath) {
        File dstFile;
        // An empty source or destination does nothing here: no unzip, no notification change, and
        // the downloading flag is left as it was.
        if (!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(dstPath)) {
            try {
                if (this.taskInfo.name.equals("准点报时语音包")) {
                    dstFile = new File(srcPath);
                } else {
                    dstFile = new File(srcPath);
                }
                // Any exception from unzip deletes the download, clears the downloading flag,
                // shows a toast and returns before the notification is touched.
                ArchiveExtractor.unzip(dstFile, dstPath);
                VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
            } catch (Exception e) {
                if (this.taskInfo.name.equals("准点报时语音包")) {
                    StringUtils.deleteFile("NowTime");
                } else {
                    StringUtils.deleteFile(this.taskInfo.fileName);
                }
                VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
                ToastHelper.getInstance(this.context).show("离线引擎格式化失败！");
                return;
            }
            // Replaces the ongoing notice with an auto-cancelling finished notice (flags 16) that
            // opens SettingsActivity with classify 0.
            this.notification.flags = 16;
            this.notification.contentView = null;
            Intent intent = new Intent(this.context, SettingsActivity.class);
            intent.putExtra("classify", 0);
            PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, 134217728);
            this.notification.setLatestEventInfo(this.context, this.taskInfo.name + getStringById(R.string.download_finish), "", pendingIntent);
            notificationManager.notify(0, this.notification);
            // Offline engine path: stores TTS mode 1 and copies the voice chosen under
            // voiceDownloadSelectKey into voicePersonKey unless it is -1, the value when nothing
            // was stored. The players are released and reset before speak, so the announcement
            // runs after those calls.
            if (!this.taskInfo.name.equals("准点报时语音包")) {
                VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
                SharedPreferences prefs = this.context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
                prefs.edit().putInt(TtsConstants.ttsModeKey, 1).commit();
                int categoryId = prefs.getInt(AppConstants.voiceDownloadSelectKey, -1);
                if (-1 != categoryId) {
                    prefs.edit().putInt(AppConstants.voicePersonKey, categoryId).commit();
                }
                TtsPlayer.release();
                SinceVoicePlayer.getInstance(this.context).resetPlayer();
                TtsPlayer.speak(this.context, "离线引擎下载完毕,已经自动为您切换为离线播报");
                CommonUtil.sendSettingsBroadcast(this.context, new int[] { 1, 1 });
                ToastHelper.getInstance(this.context).show("离线引擎下载完毕，已经自动为您切换为离线播报");
                return;
            }
            // Time-announcement pack path: sets realVoiceKey to 1 and, when the settings screen's
            // static checkbox exists, shows it as checked.
            ToastHelper.getInstance(this.context).show("准点报时语音包下载完毕");
            this.context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(AppConstants.realVoiceKey, 1).commit();
            if (SettingsActivity.floatingCheckBox != null) {
                SettingsActivity.floatingCheckBox.setButtonDrawable(R.drawable.dialog_checked);
            }
        }
    }

    @Override
    protected final Object doInBackground(Object... paramArrayOfObject) {
        // A null taskInfo returns false. Otherwise the result is true, even when url or fileName
        // fails StringUtils.isValid and only a toast is shown.
        if (this.taskInfo == null) {
            return false;
        }
        if (this.taskInfo != null) {
            if (!StringUtils.isValid(this.taskInfo.url)) {
                ToastHelper.getInstance(this.context).show(getStringById(R.string.sdcard_notexist));
            } else if (!StringUtils.isValid(this.taskInfo.fileName)) {
                ToastHelper.getInstance(this.context).show(getStringById(R.string.sdcard_notexist));
            } else {
                // The notification and its RemoteViews are built once per task and reused. Flags
                // 32 (FLAG_NO_CLEAR) keeps the progress notice from being cleared by the user.
                if (this.notification == null) {
                    String int_back = getStringById(R.string.int_back);
                    this.notification = new Notification(R.drawable.app_logo, int_back + this.taskInfo.name, System.currentTimeMillis());
                    this.notification.flags = 32;
                }
                if (this.notificationView == null) {
                    this.notificationView = new RemoteViews(this.context.getPackageName(), R.layout.since_notification_item);
                }
                this.notificationView.setTextViewText(R.id.up_startorup_mes, getStringById(R.string.int_back) + this.taskInfo.name);
                this.notification.contentView = this.notificationView;
                // Wraps an empty Intent with FLAG_UPDATE_CURRENT; the notice is posted only when
                // getActivity returns an intent.
                PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, new Intent(), 134217728);
                if (contentIntent != null) {
                    this.notification.contentIntent = contentIntent;
                    notificationManager.notify(0, this.notification);
                }
                // The (byte) 0 argument only selects DownloadCallback's package-visible
                // constructor.
                NetworkUtil.downloadFile(this.taskInfo, new DownloadCallback(this, (byte) 0), this.context);
            }
        }
        return true;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (this.taskInfo.name != null && this.taskInfo.name.length() > 0) {
            ToastHelper.getInstance(this.context).show("正在下载" + this.taskInfo.name);
        }
        // doInBackground and DownloadProgressHandler use this static manager, so it is set here
        // before either runs.
        notificationManager = (NotificationManager) this.context.getSystemService("notification");
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {
        // Values must arrive as Integer[] with the percentage first. It is stored on taskInfo and
        // forwarded as a what 1 message.
        Integer[] params = (Integer[]) progress;
        super.onProgressUpdate(params);
        int progressVal = params[0];
        if (this.taskInfo != null) {
            this.taskInfo.progress = progressVal;
        }
        postMessage(1, progressVal);
    }
}
