package com.britezo.service;

import android.util.Log;

import com.britezo.app.DownloadTask;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;

final class ShareRecordThread extends Thread {
    ShareRecordThread(MusicService target) {
        this.service = target;
    }

    public final void run() {
        // The download runs only when every check passes and the entity is a streamed (online) song.
        // Otherwise the thread does nothing.
        if (CommonUtil.isVoiceWakeEnabled()
                && StringUtils.isStorageReady()
                && StringUtils.prepareDirectory("KuaiShuo")
                && service.musicEntity != null
                && service.musicEntity.isOnline) {
            DownloadTask task = new DownloadTask();
            task.url = service.musicEntity.url;
            // The file is saved as the entity name plus ".mp3" and then handed to the media scanner.
            task.fileName = (new StringBuilder()).append(service.musicEntity.title).append(".mp3").toString();
            NetworkUtil.downloadFile(task, null, service);
            Log.d("dev----->", task.fileName);
            if (task.fileName != "") {
                service.scanMediaFile(task.fileName);
            }
        }
    }

    private final MusicService service;
}
