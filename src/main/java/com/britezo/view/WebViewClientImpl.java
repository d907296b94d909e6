/*
 * Web view client for the web layout. It shows a toast on load errors, logs page starts and takes
 * over every link. Wtai links go to CommonUtil; other links load in place shortly after a load
 * starts, or open in a new WebViewActivity later.
 */
package com.britezo.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;

import java.util.Date;

final class WebViewClientImpl extends WebViewClient {

	final ShowWebViewLayout layout;
	
	WebViewClientImpl(ShowWebViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.d(layout.logTag,
				"showwebviewlayout onpageStarted");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(layout.context,
				R.string.open_url_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (CommonUtil.handleWtaiCall(layout.context,
				url)) {
			return true;
		}
		if (url.contains("http")
				&& url.indexOf("http") > 1) {
			url = url.substring(url.indexOf("http") + 4);
			url = "http" + url;
		}
		Log.d(layout.logTag,
				"shouldOverrideUrlLoading url = "
						+ url);
		// Links that arrive within 4000 ms of layout.loadStartTime load in this view. Later ones
		// open a new WebViewActivity with the same bundle shape as OpenWebViewClickListener.
		if (new Date().getTime() - layout.loadStartTime < 4000L) {
			view.loadUrl(url);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString(AppConstants.webSearchTypeKey, "url");
			bundle.putString(
					"url", url);
			intent.putExtras(bundle);
			intent.setClass(layout.context,
					WebViewActivity.class);
			layout.context
					.startActivity(intent);
		}
		// Returning true in every path keeps the WebView from loading the url on its own.
		return true;
	}
	
}
