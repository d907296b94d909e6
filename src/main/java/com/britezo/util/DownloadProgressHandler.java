/*
 * Turns EngineDownloadTask messages into notification, preference and broadcast updates on the
 * handler's thread. Message what 1 carries a percentage in arg1. Below 100 it redraws the progress
 * notification; at 100 or more it completes the download and, depending on taskInfo.type, installs
 * an APK or unpacks an archive through task.installDownloadedFile. What 2 removes the
 * notification, and what 3 marks the download as failed. For APK tasks, the percentage is mirrored
 * into shared preferences under the task name, reported through apk_downing, apk_down_success or
 * apk_down_error broadcasts, and AppManager.appFlags is reset on completion or failure.
 */
package com.britezo.util;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.common.AppManager;
import com.britezo.service.InstallService;
import com.britezo.view.VoiceSearchActivity;

import java.io.File;

final class DownloadProgressHandler extends Handler {
    final EngineDownloadTask task;

    DownloadProgressHandler(EngineDownloadTask task2) {
        task = task2;
    }

    @Override
    public final void handleMessage(Message msg) {
        int progress;
        switch (msg.what) {
            case 1:
                progress = msg.arg1;
                // Completion test: an arg1 of 100 (or more) takes this branch, while 99 falls
                // through to the notification redraw below.
                if (progress >= 100) {
                    Log.d("dev----->", "下载完成");
                    if (task.taskInfo.isApk) {
                        // Removes the percentage that the progress branch below stores under the
                        // task name.
                        task.context.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit().remove(task.taskInfo.name).commit();
                        AppManager.appFlags.put(task.taskInfo.name, false);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.apk_down_success");
                        intent.putExtra("name", task.taskInfo.name);
                        task.context.sendBroadcast(intent);
                    }
                    if (task.taskInfo.needReport) {
                        task.reportDownloaded(task.taskInfo.name);
                    }
                    String filePath;
                    // Type 0 is handled as an APK install and type 1 as an archive to unzip; any
                    // other type stops after the broadcast and report above.
                    switch (task.taskInfo.type) {
                        case 0:
                            String fullPath = StringUtils.getApkPath(task.taskInfo.fileName);
                            // When getApkPath gives null, nothing is installed and the
                            // notification is left unchanged.
                            if (fullPath != null) {
                                StringUtils.installApk(task.context, fullPath);
                                // Flags 32 is FLAG_NO_CLEAR and defaults 3 is sound plus
                                // vibration; the notification with id 0 is then cancelled.
                                task.notification.flags = 32;
                                task.notification.defaults = 3;
                                task.notification.contentView = null;
                                Intent installIntent = new Intent(task.context, InstallService.class);
                                installIntent.putExtra("notify_id", 0);
                                installIntent.putExtra("apk_path", fullPath);
                                EngineDownloadTask.notificationManager.cancel(0);
                                return;
                            }
                            return;
                        case 1:
                            // The time-announcement voice pack is read from KuaiShuo on external
                            // storage and unpacked into KuaiShuo/NowTime. Anything else is read
                            // from the app's files dir and unpacked into SinceVoiceEngine, the
                            // directory OfflineEngineManager checks for engine files.
                            if (task.taskInfo.name.equals("准点报时语音包")) {
                                final String fullPath2 = Environment.getExternalStorageDirectory().getPath();
                                final String sourcePath = fullPath2 + File.separator + "KuaiShuo" + File.separator + task.taskInfo.fileName;
                                filePath = fullPath2 + File.separator + "KuaiShuo/NowTime";
                                task.installDownloadedFile(sourcePath, filePath);
                                return;
                            }
                            final String engineDir = task.context.getFilesDir().getAbsolutePath();
                            final String engineFileUrl = engineDir + File.separator + task.taskInfo.fileName;
                            filePath = engineDir + File.separator + "SinceVoiceEngine";
                            task.installDownloadedFile(engineFileUrl, filePath);
                            return;
                        default:
                            return;
                    }
                }
                // Progress below 100 updates the custom layout's message, percentage text and bar,
                // using the same ids doInBackground filled in. The bar maximum is 100, so 42 shows
                // a bar at 42 of 100.
                task.notification.contentView.setTextViewText(R.id.up_startorup_mes, task.getStringById(R.string.int_back) + task.taskInfo.name);
                task.notification.contentView.setTextViewText(R.id.up_start_progress, progress + "%");
                task.notification.contentView.setProgressBar(R.id.up_progressbar, 100, progress, false);
                EngineDownloadTask.notificationManager.notify(0, task.notification);
                if (task.taskInfo.isApk) {
                    // Stores the percentage under the task name (for example name → 42) and
                    // broadcasts it together with the name.
                    task.context.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit().putInt(task.taskInfo.name, progress).commit();
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.apk_downing");
                    intent2.putExtra("name", task.taskInfo.name);
                    intent2.putExtra("progress", progress);
                    task.context.sendBroadcast(intent2);
                }
                EngineDownloadTask.notificationManager.notify(0, task.notification);
                return;
            // Every task here posts under notification id 0, so this removes whichever notice is
            // showing.
            case 2:
                EngineDownloadTask.notificationManager.cancel(0);
                return;
            // Failure, sent by DownloadCallback when arg1 is -1.
            case 3:
                switch (task.taskInfo.id) {
                    // Id 10 matches the DOWNLOAD_TTS_ENGIN_ID that OfflineEngineManager sends.
                    // Clearing the flag stops checkAndPrepareEngine from answering with the
                    // already-downloading toast.
                    case 10:
                        VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
                        break;
                }
                // Flags 16 is FLAG_AUTO_CANCEL. With contentView removed, setLatestEventInfo's
                // title shows the failure text, and tapping the notice opens VoiceSearchActivity.
                task.notification.flags = 16;
                task.notification.contentView = null;
                Intent intent4 = new Intent(task.context, VoiceSearchActivity.class);
                // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT.
                PendingIntent contentIntent = PendingIntent.getActivity(task.context, 0, intent4, 134217728);
                task.notification.setLatestEventInfo(task.context, task.taskInfo.name + task.getStringById(R.string.download_fail), "", contentIntent);
                EngineDownloadTask.notificationManager.notify(0, task.notification);
                // StringUtils.deleteFile is given NowTime for the time-announcement pack and the
                // task's fileName otherwise.
                if (task.taskInfo.name.equals("准点报时语音包")) {
                    StringUtils.deleteFile("NowTime");
                } else {
                    StringUtils.deleteFile(task.taskInfo.fileName);
                }
                if (task.taskInfo.isApk) {
                    task.context.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit().remove(task.taskInfo.name).commit();
                    AppManager.appFlags.put(task.taskInfo.name, false);
                    Intent intent5 = new Intent();
                    intent5.setAction("android.intent.action.apk_down_error");
                    intent5.putExtra("name", task.taskInfo.name);
                    task.context.sendBroadcast(intent5);
                }
                return;
            default:
                return;
        }
    }
}
