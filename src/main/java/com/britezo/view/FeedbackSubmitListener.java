package com.britezo.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

/**
 * Submit button of the feedback form: sends the typed text (UTF-8) to feedbackUrl off the UI
 * thread. The server answers "OK" for a received report; the screen then closes.
 */
final class FeedbackSubmitListener implements View.OnClickListener {

	private final Context context;
	final FeedbackActivity activity;

	FeedbackSubmitListener(Context context, FeedbackActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EditText input = (EditText) activity.findViewById(R.id.feedback_edit);
		final String text = input == null ? "" : input.getText().toString().trim();
		if (text.length() == 0) {
			FeedbackActivity.showToast(activity, context.getString(R.string.feedback_text));
			return;
		}
		v.setEnabled(false);
		final View button = v;
		new Thread() {
			@Override
			public void run() {
				String result = "";
				NetworkUtil connection = null;
				try {
					connection = new NetworkUtil(AppConstants.feedbackUrl, 5000);
					connection.open();
					connection.getOutputStream().write(text.getBytes("utf-8"));
					result = connection.sendRequest();
				} catch (Exception e) {
					AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "FeedbackActivity",
							CommonUtil.stackTraceToString(e));
				} finally {
					if (connection != null) {
						connection.close();
					}
				}
				final boolean sent = "OK".equals(result == null ? "" : result.trim());
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						button.setEnabled(true);
						if (sent) {
							FeedbackActivity.showToast(activity, context.getString(R.string.txt_return_result_success));
							activity.finish();
						} else {
							FeedbackActivity.showToast(activity, context.getString(R.string.txt_ding_fail));
						}
					}
				});
			}
		}.start();
	}
}
