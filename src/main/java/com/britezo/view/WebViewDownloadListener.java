package com.britezo.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.britezo.util.ToastHelper;

/**
 * A link in the in-app browser that is a file (an apk, say) is handed to the system, which
 * downloads it.
 */
final class WebViewDownloadListener implements DownloadListener {

	final WebViewActivity activity;

	WebViewDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastHelper.getInstance(activity).show("无法下载该文件");
		}
	}
}
