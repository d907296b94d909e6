/*
 * Worker thread that reads the contact list held as JSON text in activity.contactsJson and fetches
 * an audio file for each user_name, one at a time. Each success sends an empty message to
 * timeoutHandler. An empty fetch result or any exception sets errorMessageRes, posts
 * reloadRunnable and dismisses syncProgressDialog. The activity's fields act as state shared
 * between this thread and the UI thread, and the dismiss listener's write to maxProgress is what
 * stops the loop.
 */
package com.britezo.view;

import android.widget.Toast;

import com.britezo.R;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.AudioFileUtil;
import com.britezo.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class ContactCheckThread extends Thread {
    ContactCheckThread(DetailSettingsActivity detailSettingsActivity) {
        activity = detailSettingsActivity;
    }

    @Override
    public final void run() {
        try {
            // A parse error or a missing "contacts" array goes to the catch below, which logs it
            // and shows the error.
            JSONObject jsonobject = new JSONObject(activity.contactsJson);
            int i = 0;
            JSONArray jsonarray = jsonobject.getJSONArray("contacts");
            AudioFileUtil audiofileutil = new AudioFileUtil();
            // An empty array shows only a toast: no progress message is sent and the dialog is not
            // dismissed on this path.
            if (jsonarray == null || jsonarray.length() <= 0) {
                final String s = activity.getString(R.string.msg_all_contact_excluded);
                // A toast can only be shown on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                while (i < jsonarray.length()) {
                    // Progress is advanced after each successful fetch. A maxProgress below zero means
                    // the dialog was dismissed, so the loop ends.
                    if (activity.maxProgress < 0) {
                        activity.syncProgressDialog.dismiss();
                        break;
                    }
                    JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                    String s2 = jsonobject1.getString("user_name");
                    // The user name is passed as both the second and third argument, with 1 as the
                    // last; the fetched result comes back as a string.
                    String s4 = AudioFileUtil.fetchAudioFile(activity.getApplicationContext(), s2, s2, 1);
                    // A null or empty result counts as a failed fetch and ends the whole run, so
                    // contacts after this one are not tried.
                    if (s4 == null || s4.equals("")) {
                        activity.errorMessageRes = 2131493250;
                        activity.timeoutHandler.post(activity.reloadRunnable);
                        activity.syncProgressDialog.dismiss();
                        break;
                    }
                    // One message with what 0 per fetched contact, so N contacts give N messages
                    // when all succeed.
                    activity.timeoutHandler.sendEmptyMessage(0);
                    i++;
                }
            }
        } catch (Exception e) {
            // The stack trace is reported under the activity's name, then the same error path as a
            // failed fetch runs.
            AnalyticsFactory.getAnalytics().trackPage(activity.getApplicationContext(), "DetailSettingsActivity", CommonUtil.stackTraceToString(e));
            activity.errorMessageRes = 2131493250;
            activity.timeoutHandler.post(activity.reloadRunnable);
            activity.syncProgressDialog.dismiss();
        }
    }

    final DetailSettingsActivity activity;
}
