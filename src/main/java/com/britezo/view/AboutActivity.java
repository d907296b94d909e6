/*
 * Shows an about screen with the app's version string and three underlined links, each opened as a
 * web address by whatever activity handles ACTION_VIEW. onCreate fills the version and link texts
 * and then registers the activity itself as the click listener. onClick maps the clicked view's id
 * to one of the AppConstants addresses and hands it to openUrl. Failures while reading package
 * info are reported through the analytics tracker rather than thrown.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;

public class AboutActivity extends Activity implements View.OnClickListener {

	private TextView firstLinkView;
	private TextView secondLinkView;
	private TextView thirdLinkView;

	public AboutActivity() {
		super();
	}

	/**
	 * Wraps the string in a view intent, and normal intent resolution on its scheme picks the app
	 * that opens it.
	 */
	private void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {

		// Views with any other id fall through the switch and do nothing.
		switch (view.getId()) {
		case R.id.first_link:
			openUrl(AppConstants.siteBaseUrl);
			break;
		case R.id.second_link:
			openUrl(AppConstants.weiboUrl);
			break;
		case R.id.third_link:
			openUrl(AppConstants.qqWeiboUrl);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		try {
			String debug = "";

			if (CommonUtil.isDebugBuild()) {
				debug = "_Debug";
			} else {
				debug = "_Release";
			}

			int versionCode = getPackageManager().getPackageInfo(
					AppConstants.packageName, 0).versionCode;
			String versionName = getPackageManager().getPackageInfo(
					AppConstants.packageName, 0).versionName;

			// Codes below 1000 get a leading zero: versionName 2.1, versionCode 123 and a debug
			// build append 2.1_0123_Debug, while code 1234 in a release build gives
			// 2.1_1234_Release.
			if (versionCode < 1000) {
				TextView versionView = (TextView) findViewById(R.id.version_name);
				firstLinkView = (TextView) findViewById(R.id.first_link);
				secondLinkView = (TextView) findViewById(R.id.second_link);
				thirdLinkView = (TextView) findViewById(R.id.third_link);

				String version = String.valueOf(versionCode);
				// append keeps whatever label the layout already put in the view, so the version
				// follows that label.
				versionView.append(versionName + "_" + "0" + version + debug);
				firstLinkView.setText(Html.fromHtml("<u>"
						+ getString(R.string.site) + "<u>"));
				secondLinkView.setText(Html.fromHtml("<u>@"
						+ getString(R.string.weibo) + "<u>"));
				thirdLinkView.setText(Html.fromHtml("<u>@"
						+ getString(R.string.weibo) + "<u>"));
			} else {
				TextView versionView = (TextView) findViewById(R.id.version_name);
				firstLinkView = (TextView) findViewById(R.id.first_link);
				secondLinkView = (TextView) findViewById(R.id.second_link);
				thirdLinkView = (TextView) findViewById(R.id.third_link);

				String version = String.valueOf(versionCode);
				versionView.append(versionName + "_" + version + debug);
				firstLinkView.setText(Html.fromHtml("<u>"
						+ getString(R.string.site) + "<u>"));
				secondLinkView.setText(Html.fromHtml("<u>@"
						+ getString(R.string.weibo) + "<u>"));
				thirdLinkView.setText(Html.fromHtml("<u>@"
						+ getString(R.string.weibo) + "<u>"));
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(this, "AboutActivity",
					CommonUtil.stackTraceToString(e));
		}

		firstLinkView.setOnClickListener(this);
		secondLinkView.setOnClickListener(this);
		thirdLinkView.setOnClickListener(this);
	}
}
