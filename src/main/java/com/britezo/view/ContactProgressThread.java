package com.britezo.view;

import org.json.JSONArray;
import org.json.JSONObject;

import com.britezo.R;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.AudioFileUtil;
import com.britezo.util.CommonUtil;

/**
 * Contact sync of the "more" screen: fetches the spoken name of each contact in contactsJson,
 * advancing the progress dialog through the activity's handler before each one.
 */
final class ContactProgressThread extends Thread {

	final MoreViewActivity activity;

	ContactProgressThread(MoreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			JSONArray contacts = new JSONObject(activity.contactsJson).getJSONArray("contacts");
			for (int i = 0; i < contacts.length(); i++) {
				// -1 is set by the dismiss listener when the user cancels.
				if (activity.contactCount < 0) {
					activity.progressDialog.dismiss();
					return;
				}
				String name = contacts.getJSONObject(i).getString("user_name");
				String path = AudioFileUtil.fetchAudioFile(activity.getApplicationContext(), name, name, 1);
				// The first failed fetch ends the sync with the error alert.
				if (path == null || path.equals("")) {
					activity.savedGravity = R.string.download_audio_error;
					activity.handler.post(activity.runnableA);
					activity.progressDialog.dismiss();
					return;
				}
				activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(activity.getApplicationContext(), "MoreViewActivity",
					CommonUtil.stackTraceToString(e));
			activity.savedGravity = R.string.download_audio_error;
			activity.handler.post(activity.runnableA);
			activity.progressDialog.dismiss();
		}
	}
}
