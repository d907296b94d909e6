/*
 * Click listener that opens the layout's url in a new WebViewActivity. It passes "url" under the
 * search type key and the address under "url", the same bundle WebViewClientImpl builds for links
 * that come late.
 */
package com.britezo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.britezo.common.AppConstants;

final class OpenWebViewClickListener implements android.view.View.OnClickListener {

	final ShowWebViewLayout layout;
	
	OpenWebViewClickListener(ShowWebViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(AppConstants.webSearchTypeKey, "url");
		bundle.putString(
				"url", layout.url);
		intent.putExtras(bundle);
		intent.setClass(layout.context,
				WebViewActivity.class);
		layout.context
				.startActivity(intent);
	}
	
}
