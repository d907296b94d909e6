/*
 * Fetches an audio file for each contact in the activity's speakText JSON, one after another on a
 * background thread. Each success sends an empty message 0 to downloadHandler to advance the
 * progress bar. The first empty path, or any exception, stores the download-fail message, posts
 * speakRunnable, dismisses downloadDialog and stops. An empty contact list only shows a toast.
 */
package com.britezo.view;

import android.widget.Toast;

import com.britezo.R;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.AudioFileUtil;
import com.britezo.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 方法描述：逐个获取联系人名字对应文件的线程
 */
final class ContactVerifyThread extends Thread {
    ContactVerifyThread(SettingsOtherSpeakActivity settingsOtherSpeakActivity) {
        activity = settingsOtherSpeakActivity;
    }

    public final void run() {
        try {
            // speakText must be a JSON object holding a "contacts" array whose elements each have
            // a "user_name" string. Otherwise a JSON call throws and the catch reports a failed
            // download.
            JSONArray arrays = new JSONObject(activity.speakText).getJSONArray("contacts");
            new AudioFileUtil();
            if (arrays != null && arrays.length() > 0) {
                for (int i = 0; i < arrays.length(); i++) {
                    // A negative maxProgress aborts the loop, so later contacts are never fetched.
                    if (activity.maxProgress < 0) {
                        activity.downloadDialog.dismiss();
                        return;
                    }
                    JSONObject object = arrays.getJSONObject(i);
                    String fileName = object.getString("user_name");
                    // The contact name is passed as both name arguments, together with 1. A null
                    // or empty path counts as failure and ends the whole run.
                    String path = AudioFileUtil.fetchAudioFile(activity.getApplicationContext(), fileName,
                            fileName, 1);
                    if (path == null || path.equals("")) {
                        activity.defaultMessageRes = R.string.msg_quick_option_download_fail;
                        activity.downloadHandler.post(activity.speakRunnable);
                        activity.downloadDialog.dismiss();
                        return;
                    }
                    // 不断向进度条传送消息，更新进度条
                    activity.downloadHandler.sendEmptyMessage(0);
                }
            } else {
                // The message string is read on this worker thread. Only showing the toast is
                // handed to the UI thread.
                final String msg = activity.getString(R.string.settings_advance_quick_option_msg_no_list);
                // A toast can only be shown on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, is logged and shown as a failed download.
            AnalyticsFactory.getAnalytics().trackPage(activity.getApplicationContext(),
                    "SettingsAdvanceActivity", CommonUtil.stackTraceToString(e));
            activity.defaultMessageRes = R.string.msg_quick_option_download_fail;
            activity.downloadHandler.post(activity.speakRunnable);
            activity.downloadDialog.dismiss();
        }
    }

    /** 对象Activity */
    final SettingsOtherSpeakActivity activity;
}
