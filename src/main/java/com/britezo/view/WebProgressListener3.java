/*
 * Feeds load progress to progressBar, hiding it at 100 or more; WebViewClientImpl2.onPageStarted
 * makes it visible again.
 */
package com.britezo.view;

import android.view.View;

final class WebProgressListener3 implements WebProgressListener {
	final WebViewActivity activity;
	WebProgressListener3(WebViewActivity activity){
		this.activity=activity;
	}

	@Override
	public void onProgress(int progress) {

		if (progress >= 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setProgress(progress);
		}
	}

}
