/*
 * Tracks page loads in WebViewActivity: a page start records the URL, calls updateNavigation(true,
 * false) and shows the progress bar, a finish calls updateNavigation(false, true) and records the
 * final URL, and load errors show a short toast.
 */
package com.britezo.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.britezo.util.CommonUtil;

final class WebViewClientImpl2 extends WebViewClient {
	final WebViewActivity activity;
	WebViewClientImpl2(WebViewActivity activity){
		this.activity=activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.updateNavigation(false, true);
		activity.url=url;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.url=url;
		activity.updateNavigation(true, false);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	// 每当网页有错误就会走此函数
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(activity, 2131493659, Toast.LENGTH_SHORT)
				.show();
	}

	// 对于电话链接及网页间的跳转
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true keeps the WebView from loading on its own; the URL is loaded into this
		// view unless CommonUtil.handleWtaiCall returns true for it.
		if (!CommonUtil.handleWtaiCall(activity, url))
			view.loadUrl(url);
		return true;
	}
};
