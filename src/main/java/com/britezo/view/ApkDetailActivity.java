/*
 * Detail screen for one downloadable app: it shows the name, version, size, date, description,
 * icon and two screenshots, plus an action button that downloads, installs or launches the app.
 * onStart reads the ApkInfo from the intent extra apk, finds the views and binds them, and
 * AppManager chooses the first button state. The button's tag holds a string resource id that both
 * names the current state and selects what handleAction does. ApkReceiver rewrites the text and
 * tag as download broadcasts and package add or remove events arrive. setGalleryVisible swaps the
 * info panel for a full-screen ViewFlipper whose touches go to a gesture detector.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.britezo.R;
import com.britezo.app.ApkInfo;
import com.britezo.common.AppManager;
import com.britezo.common.ThemeColors;
import com.britezo.service.DownloadService;
import com.britezo.util.CommonUtil;
import com.britezo.util.ImageLoader;
import com.britezo.util.StringUtils;

public class ApkDetailActivity extends Activity {

	/**
	 * Read from the intent in every onStart. The receiver returns early while actionView is null,
	 * which covers broadcasts that arrive before the first onStart.
	 */
	protected ApkInfo apkInfo = null;
	protected Context context = null;

	protected GestureDetector gestureDetector;
	protected TitleBarLayout titleBar = null;

	/**
	 * The field initializer runs before onCreate, so the listener gets the activity object before
	 * any view exists.
	 */
	protected View.OnClickListener clickListener = new ApkDetailClickListener(
			this);

	// 应用信息
	protected FrameLayout infoLayout;
	protected ImageView iconView;
	protected TextView nameView;
	protected ImageButton moreButton;
	protected TextView versionView;
	protected TextView sizeView;
	protected TextView dateView;
	protected ImageView screenshotView1;
	protected ImageView screenshotView2;

	// 应用描述
	protected TextView descriptionView;
	// 操作按钮
	protected TextView actionView;
	protected ProgressBar progressBar;

	// 截图浏览
	protected FrameLayout screenshotLayout;
	protected ViewFlipper screenFlipper;

	// 用于动态加载图片
	protected ImageLoader imageLoader;

	/**
	 * Registered in onCreate with two filters and unregistered once in onDestroy, which removes
	 * both registrations.
	 */
	protected ApkReceiver receiver;

	/**
	 * Called on every onStart, so views are looked up and listeners attached again each time the
	 * screen starts. apkInfo must already be set, because the title is read from it.
	 */
	public void initViews() {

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
		// Progress broadcasts carry a percentage, so the maximum is 100.
		progressBar.setMax(100);

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(apkInfo.name);

		ImageView backButton = (ImageView) findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));

		actionView.setOnClickListener(clickListener);

		screenshotView1.setOnClickListener(clickListener);
		screenshotView2.setOnClickListener(clickListener);
	}

	protected final void handleAction(View button) {

		// The tag is a string resource id naming the button's state, as ApkReceiver sets it. A
		// null tag means no state is known yet, so the data is bound again instead.
		final Integer tag = (Integer) button.getTag();

		if (tag == null) {
			bindData();
		} else {
			// Each action label is paired with a waiting or finished label that shares its action.
			// A tag of apk_downing_button, or any other id, matches no case, so a click during a
			// download does nothing here.
			switch (tag) {

			case R.string.apk_download_button:
			case R.string.label_waitingfordown:
				// 下载应用
				Intent intent = new Intent(context, DownloadService.class);
				// The download path is the file name derived from the URL, the same name the
				// install case later turns into a full path.
				intent.putExtra("isNeedSendBroadcast", true);
				intent.putExtra("isNeedAnaly", true);
				intent.putExtra("DOWNLOAD_TTS_ENGIN_URL", apkInfo.downloadUrl);
				intent.putExtra("DOWNLOAD_TTS_ENGIN_PATH",
						AppManager.getFileName(apkInfo.downloadUrl));
				intent.putExtra("DOWNLOAD_TTS_ENGIN_NAME", apkInfo.name);
				context.startService(intent);
				break;

			case R.string.apk_install_button:
			case R.string.label_downloaded:
				// 取得文件完整名称
				String fileName = AppManager
						.getFileName(apkInfo.downloadUrl);
				// 取得文件完整路径
				String filePath = StringUtils.getFilePath(fileName);

				// 打开文件
				StringUtils.openFile(context, filePath);
				break;

			case R.string.apk_start_button:
			case R.string.label_installed:
				// 启动应用
				String packageName = AppManager.findPackageName(apkInfo.packageName);
				CommonUtil.launchApp(context, packageName);
				break;
			}
		}
	}

	protected final void setGalleryVisible(boolean visible) {

		// Opening adds two new image views and closing removes every child, so after a close the
		// flipper starts empty again.
		if (visible) {
			ImageView view1 = new ImageView(this);
			imageLoader.displayImage(apkInfo.screenshotUrl1, view1);
			view1.setScaleType(ImageView.ScaleType.FIT_XY);
			screenFlipper.addView(view1, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			ImageView view2 = new ImageView(this);
			imageLoader.displayImage(apkInfo.screenshotUrl2, view2);
			view2.setScaleType(ImageView.ScaleType.FIT_XY);
			screenFlipper.addView(view2, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			screenFlipper.setAnimateFirstView(false);
		} else {
			screenFlipper.removeAllViews();
		}

		// Exactly one of the info panel and the gallery is shown; onBackPressed relies on this.
		infoLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
		screenshotLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Fills the views straight from the ApkInfo already in memory and lets AppManager choose the
	 * button label and tag.
	 */
	public void bindData() {

		nameView.setText(apkInfo.name);
		versionView.setText(apkInfo.version);
		sizeView.setText(apkInfo.size);
		dateView.setText(apkInfo.date);
		descriptionView.setText(apkInfo.description);

		imageLoader.displayImage(apkInfo.iconUrl, iconView);
		imageLoader.displayImage(apkInfo.screenshotUrl1, screenshotView1);
		imageLoader.displayImage(apkInfo.screenshotUrl2, screenshotView2);

		// 更新按钮状态
		AppManager.updateAppAsync(actionView, apkInfo, false, progressBar);
	}

	@Override
	public void onBackPressed() {

		// Back closes the gallery first and leaves the activity only when the info panel is
		// showing.
		if (infoLayout.getVisibility() == View.VISIBLE) {
			super.onBackPressed();
		} else {
			setGalleryVisible(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_detail);

		context = this;
		imageLoader = new ImageLoader(context, R.drawable.default_softico);

		titleBar = (TitleBarLayout) findViewById(R.id.titleLayout);
		titleBar.setupBackButton(this);

		// The custom download actions and the package events are kept in separate filters; package
		// broadcasts are only delivered to a filter that declares the package data scheme.
		IntentFilter downfilter = new IntentFilter();
		downfilter.addAction("android.intent.action.apk_down_error");
		downfilter.addAction("android.intent.action.apk_down_success");
		downfilter.addAction("android.intent.action.apk_downing");

		IntentFilter installfileter = new IntentFilter();
		installfileter.addAction(Intent.ACTION_PACKAGE_ADDED);
		installfileter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		installfileter.addDataScheme("package");

		receiver = new ApkReceiver(this);
		registerReceiver(receiver, downfilter);
		registerReceiver(receiver, installfileter);

		gestureDetector = new GestureDetector(this, new GestureListener(this));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onStart() {

		super.onStart();

		Intent intent = getIntent();
		// Deserializes the ApkInfo passed under the key apk; initViews and bindData both
		// dereference it.
		apkInfo = (ApkInfo) intent.getSerializableExtra("apk");
		initViews();
		bindData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Log.i("ApkDetailActivity", "onTouchEvent");

		// Gestures are interpreted only while the flipper holds images; otherwise the default
		// handling applies.
		return screenFlipper.getChildCount() == 0 ? super.onTouchEvent(event)
				: gestureDetector.onTouchEvent(event);
	}

	public static class ApkReceiver extends BroadcastReceiver {

		final ApkDetailActivity activity;

		public ApkReceiver(ApkDetailActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null) {
				String action = intent.getAction();

				// Broadcasts without an action, or those arriving before initViews has set
				// actionView, are ignored.
				if (!StringUtils.isNotEmpty(action) || activity.actionView == null) {
					return;
				}

				if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
					// Package events are not compared with this app's package. The state is re-derived
					// from AppManager by package name.
					if (AppManager.hasApp(activity.apkInfo.packageName)) {
						activity.actionView.setBackgroundColor(ThemeColors.buttonColor);
						activity.progressBar.setVisibility(View.GONE);
						activity.actionView.setText(R.string.apk_start_button);
						activity.actionView.setTag(R.string.apk_start_button);
					}
				} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
					// Once the app is gone, the label falls back in order: a downloaded file means
					// install, a marked name means downloading, and otherwise download.
					if (!AppManager.hasApp(activity.apkInfo.packageName)) {
						activity.actionView.setBackgroundColor(ThemeColors.buttonColor);
						activity.progressBar.setVisibility(View.GONE);
						if (AppManager.isDownloaded(activity.apkInfo.downloadUrl)) {
							activity.actionView
									.setText(R.string.apk_install_button);
							activity.actionView
									.setTag(R.string.apk_install_button);
						} else if (AppManager.isMarked(activity.apkInfo.name)) {
							activity.actionView
									.setText(R.string.apk_downing_button);
							activity.actionView
									.setTag(R.string.apk_downing_button);
						} else {
							activity.actionView
									.setText(R.string.apk_download_button);
							activity.actionView
									.setTag(R.string.apk_download_button);
						}
					}
				} else {
					// Download broadcasts carry an app name, and only those whose name extra
					// equals this app's name change the button.
					String name = intent.getStringExtra("name");
					if (!StringUtils.isNotEmpty(name)
							|| activity.apkInfo == null
							|| activity.apkInfo.name == null
							|| !activity.apkInfo.name.equals(name)) {
						return;
					}

					if ("android.intent.action.apk_down_error".equals(action)) {
						activity.actionView
								.setBackgroundColor(ThemeColors.buttonColor);
						activity.progressBar.setVisibility(View.GONE);
						// Shows the restart label but tags the download state, so the next click
						// starts the download again through handleAction.
						activity.actionView.setText(R.string.apk_reStart_button);
						activity.actionView.setTag(R.string.apk_download_button);
					} else if ("android.intent.action.apk_down_success".equals(action)) {
						activity.actionView.setBackgroundColor(ThemeColors.buttonColor);
						activity.progressBar.setVisibility(View.GONE);
						activity.actionView.setText(R.string.apk_install_button);
						activity.actionView.setTag(R.string.apk_install_button);
					} else if ("android.intent.action.apk_downing".equals(action)) {
						// A missing progress extra reads as 0; with 45 the button shows the
						// downloading label, three spaces, then 45%.
						int lastrate = intent.getIntExtra("progress", 0);
						activity.progressBar.setProgress(lastrate);
						// The background is cleared while the progress bar is shown; the other
						// branches set the button color again.
						activity.actionView.setBackgroundDrawable(null);
						activity.progressBar.setVisibility(View.VISIBLE);
						activity.actionView.setText(activity.context
								.getResources().getText(
										R.string.apk_downing_button)
								+ "   " + lastrate + "%");
						activity.actionView.setTag(R.string.apk_downing_button);
					}
				}
			}
		}
	}
}
