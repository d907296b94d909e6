package com.britezo.view;

import android.os.Handler;
import android.os.Message;

import com.britezo.R;

/**
 * Progress of the data package download: each message 0 advances the bar by one and shows
 * "done/total"; when all are done the message line says so.
 */
final class DownloadHandler extends Handler {

	final DownloadDataPackageActivity activity;

	DownloadHandler(DownloadDataPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.progressBar.incrementProgressBy(1);
			int done = activity.progressBar.getProgress();
			activity.progressText.setText(done + "/" + activity.totalCount);
			if (activity.totalCount > 0 && done >= activity.totalCount) {
				activity.downloading = false;
				activity.messageView.setText(R.string.download_finish);
			} else {
				activity.downloading = true;
			}
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
