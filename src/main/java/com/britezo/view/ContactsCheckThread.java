/*
 * Runs on a background thread and fetches one audio file per contact listed under "contacts" in
 * the JSON held in activity.downloadUrl. Each successful fetch sends what=0 to downloadHandler, so
 * the progress dialog advances one step per finished contact. A failed fetch or any exception sets
 * defaultMessageRes, posts refreshTask and dismisses downloadDialog. The loop reads
 * activity.maxProgress before every contact, so a negative value written from another thread stops
 * the work at the next contact.
 */
package com.britezo.view;

import android.widget.Toast;

import com.britezo.common.AnalyticsFactory;
import com.britezo.util.AudioFileUtil;
import com.britezo.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析 downloadUrl 中的 contacts 列表，逐个联系人调用 AudioFileUtil.fetchAudioFile，
 * 并通过 downloadHandler 推进进度。
 */
final class ContactsCheckThread extends Thread {

    final SettingsActivity activity;

    ContactsCheckThread(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            JSONArray contacts = new JSONObject(activity.downloadUrl).getJSONArray("contacts");
            new AudioFileUtil();
            // An empty list shows a toast and returns without touching the dialog or the handler.
            if (contacts == null || contacts.length() <= 0) {
                final String str3 = activity.getString(2131493238);
                // Toast 只能在界面线程中显示
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, str3, Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            for (int i = 0; i < contacts.length(); i++) {
                // Checked before each fetch; -1 from DialogDismissListener ends the loop.
                if (activity.maxProgress < 0) {
                    activity.downloadDialog.dismiss();
                    return;
                }
                JSONObject localJSONObject = contacts.getJSONObject(i);
                String name = localJSONObject.getString("user_name");
                // The user name is passed as both of the first two arguments; a null or empty
                // return counts as failure and ends the whole loop, leaving later contacts
                // unfetched.
                String result = AudioFileUtil.fetchAudioFile(activity.getApplicationContext(), name, name, 1);
                if (result == null || result.equals("")) {
                    activity.defaultMessageRes = 2131493250;
                    activity.downloadHandler.post(activity.refreshTask);
                    activity.downloadDialog.dismiss();
                    return;
                }
                // One step is sent after each successful fetch, so progress counts finished contacts.
                activity.downloadHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            // Any failure, bad JSON included, is reported and shown like a failed fetch.
            AnalyticsFactory.getAnalytics().trackPage(activity.getApplicationContext(), "SettingsActivity", CommonUtil.stackTraceToString(e));
            activity.defaultMessageRes = 2131493250;
            activity.downloadHandler.post(activity.refreshTask);
            activity.downloadDialog.dismiss();
        }
    }
}
