package com.britezo.view;

import org.json.JSONArray;
import org.json.JSONObject;

import com.britezo.common.AnalyticsFactory;
import com.britezo.util.AudioFileUtil;
import com.britezo.util.CommonUtil;

final class DownloadThread extends Thread {
    final DownloadDataPackageActivity activity;

    DownloadThread(DownloadDataPackageActivity downloadDataPackageActivity) {
        this.activity = downloadDataPackageActivity;
    }

    public final void run() {
        try {
            JSONArray jsonObject = new JSONObject(this.activity.packageUrl).getJSONArray("contacts");
            AudioFileUtil fileUtil = new AudioFileUtil();
            if (jsonObject == null || jsonObject.length() <= 0) {
                this.activity.messageView.setText(this.activity.getString(2131493238));
            } else {
                for (int i = 0; i < jsonObject.length(); i++) {
                    this.activity.handler.sendEmptyMessage(0);
                    if (this.activity.totalCount < 0) {
                        return;
                    }
                    JSONObject contact = jsonObject.getJSONObject(i);
                    String name = contact.getString("user_name");
                    String result = AudioFileUtil.fetchAudioFile(this.activity.getApplicationContext(), name, name, 1);
                    if (result == null || result.equals("")) {
                        this.activity.progress = 2131493250;
                        this.activity.messageView.setText(this.activity.progress);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(this.activity.getApplicationContext(), this.activity.tag, CommonUtil.stackTraceToString(e));
        }
    }
}
