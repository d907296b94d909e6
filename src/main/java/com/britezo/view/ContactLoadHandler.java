package com.britezo.view;

import android.os.Handler;
import android.os.Message;

import com.britezo.R;
import com.britezo.util.ToastHelper;

/**
 * Progress of the contact sync. Each message 0 advances the bar by one; the dialog closes once the
 * progress reaches contactCount, and a completed sync (contactCount > 0) is reported.
 */
final class ContactLoadHandler extends Handler {

	final MoreViewActivity activity;

	ContactLoadHandler(MoreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (activity.progressDialog == null) {
				break;
			}
			activity.progressDialog.incrementProgressBy(1);
			if (activity.progressDialog.getProgress() >= activity.contactCount) {
				// Reported before the dismiss, which marks the count -1.
				if (activity.contactCount > 0) {
					ToastHelper.getInstance(activity).show(activity.getString(R.string.x_already_finished));
				}
				activity.progressDialog.dismiss();
			}
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
