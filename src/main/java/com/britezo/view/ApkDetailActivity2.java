/*
 * Variant of the detail screen that fetches app details from the server instead of relying only on
 * the intent. The parent's onCreate registers the receiver; this onCreate then shows a loading
 * dialog and stores the apk_name extra. The parent's onStart calls the overridden initViews and
 * bindData, and bindData starts an XML download handled by XmlResponseCallback. showApkInfo fills
 * the views from a given ApkInfo and dismisses the loading dialog.
 */
package com.britezo.view;

import com.britezo.common.AppConstants;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.britezo.R;
import com.britezo.app.ApkInfo;
import com.britezo.common.AppManager;
import com.britezo.dialog.LoadingDialog;
import com.britezo.dialog.LoadingDialogManager;
import com.britezo.net.DataLoader;

public class ApkDetailActivity2 extends ApkDetailActivity {

	private DataLoader dataLoader;
	ProgressDialog loadingDialog;

	/**
	 * Taken from the apk_name extra; it stays empty until onCreate reads it.
	 */
	String apkName = "";

	/**
	 * Set only through setDataLoaded.
	 */
	boolean dataLoaded;

	Handler handler = new ApkDetailHandler(this);

	/**
	 * Besides the fields the parent's bindData sets, it also writes the title, and it dismisses
	 * the shared loading dialog first.
	 */
	static void showApkInfo(ApkDetailActivity2 activity, ApkInfo info) {
		LoadingDialogManager.getInstance().dismiss();
		activity.nameView.setText(info.name);
		activity.versionView.setText(info.version);
		activity.sizeView.setText(info.size);
		activity.dateView.setText(info.date);
		activity.descriptionView.setText(info.description);
		activity.imageLoader.displayImage(info.iconUrl, activity.iconView);
		activity.imageLoader.displayImage(info.screenshotUrl1, activity.screenshotView1);
		activity.imageLoader.displayImage(info.screenshotUrl2, activity.screenshotView2);
		((TextView) activity.findViewById(R.id.title)).setText(info.name);
		AppManager.updateAppAsync(activity.actionView, info, false, activity.progressBar);
	}

	static void setDataLoaded(ApkDetailActivity2 activity) {
		activity.dataLoaded = true;
	}

	@Override
	public final void initViews() {

		infoLayout = (FrameLayout) findViewById(R.id.apk_info_layout);
		screenshotLayout = (FrameLayout) findViewById(R.id.screenshot_layout);

		// 应用信息
		iconView = (ImageView) findViewById(R.id.apk_icon_image);
		nameView = (TextView) findViewById(R.id.apk_name_text);
		versionView = (TextView) findViewById(R.id.apk_version_text);
		sizeView = (TextView) findViewById(R.id.apk_size_text);
		dateView = (TextView) findViewById(R.id.apk_date_text);
		screenshotView1 = (ImageView) findViewById(R.id.apk_detail_image1);
		screenshotView2 = (ImageView) findViewById(R.id.apk_detail_image2);
		moreButton = (ImageButton) findViewById(R.id.apk_screenshot_zoom);

		// 应用描述
		descriptionView = (TextView) findViewById(R.id.apk_description_text);
		// 操作按钮
		actionView = (TextView) findViewById(R.id.apk_action_button);

		screenFlipper = (ViewFlipper) findViewById(R.id.screenshot_viewflipper);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(100);

		findViewById(R.id.title);

		ImageView backButton = (ImageView) findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));

		actionView.setOnClickListener(clickListener);

		screenshotView1.setOnClickListener(clickListener);
		screenshotView2.setOnClickListener(clickListener);
	}

	@Override
	public final void bindData() {

		dataLoader = new DataLoader((byte) 0);

		// Runs on every onStart, so each return to the screen requests the full item list again.
		dataLoader.load(
				AppConstants.serverBase + "/soft/items_all.xml",
				new XmlResponseCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The manager's dialog is created for this activity before showWithMessage displays the
		// loading text.
		LoadingDialogManager.getInstance().getDialog(this);
		LoadingDialog.showWithMessage(this, "正在加载数据...");
		loadingDialog = new ApkDetailProgressDialog(this, this);

		final Intent intent = getIntent();
		apkName = intent.getStringExtra("apk_name");

		// Posted to the activity's handler, so the runnable runs in a later message, after
		// onCreate has returned.
		handler.post(new DelayedRefreshRunnable(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
