/*
 * Shows a share dialog whose rows each start a share through VoiceSearchActivity. onCreate fills
 * three row layouts (sina, qq, renren) with a label and an icon taken by index from the two
 * resource arrays, and makes this activity their click listener. onClick maps the clicked view's
 * id to a platform name and passes it to shareVia. shareVia sets an application-wide flag and
 * starts the search activity with a custom action and extras. Analytics pause and resume calls
 * follow the activity lifecycle.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;

/**
 * 分享对话窗口
 */
public class ShareListDialogActivity extends Activity implements View.OnClickListener {
	/**
	 * String resource ids for the row labels: index 0 goes to the sina row, 1 to qq and 2 to
	 * renren, so this order must match onCreate.
	 */
	private static final int[] labelResIds = new int[] { 
		2131493641,
		2131493644, 
		2131493642, 
		2131493643 };

	/**
	 * Drawable resource ids for the row icons, indexed the same way as labelResIds so each row
	 * gets a matching label and icon.
	 */
	private static final int[] iconResIds = new int[] { 
		2130838256,
		2130838293, 
		2130838165, 
		2130838165 };

	/**
	 * The cast assumes that the child with id image is an ImageView.
	 */
	private static ImageView findIconView(View view) {
		return (ImageView) view.findViewById(R.id.image);
	}

	private static TextView findLabelView(View view) {
		return (TextView) view.findViewById(R.id.label);
	}

	private LinearLayout overlayLayout;

	private LinearLayout sinaLayout;
	private LinearLayout qqLayout;
	private LinearLayout renrenLayout;

	private BackClickListener shareHelper;
	/**
	 * 与第三方平台分享
	 */
	private void shareVia(String type) {
		// The application-wide flag is set before startActivity, so it is already set when the
		// started activity runs.
		VoiceApplication.getInstance().setIsWeiboIntent(true);
		Intent intent = new Intent(this, VoiceSearchActivity.class);
		intent.setAction("android.intent.action.send_weibo");
		intent.putExtra("sns", true);
		// type carries the platform name chosen in onClick, for example "sina" for the sina row.
		intent.putExtra("type", type);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		// Each case passes a fixed platform name to shareVia; an id that matches no case reaches
		// default and does nothing.
		switch (view.getId()) {
		case 2131427885:
			shareVia("weixin");
			break;

		case R.id.sina_layout:
			shareVia("sina");
			break;

		case R.id.qq_layout:
			shareVia("qq");
			break;

		case R.id.renren_layout:
			shareVia("renren");
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the findViewById calls below, or they find nothing.
		setContentView(2130903250);

		overlayLayout = (LinearLayout) findViewById(R.id.overlay_layout);

		sinaLayout = (LinearLayout) findViewById(R.id.sina_layout);
		qqLayout = (LinearLayout) findViewById(R.id.qq_layout);
		renrenLayout = (LinearLayout) findViewById(R.id.renren_layout);

		// Index 0 of both arrays goes to the sina row.
		findLabelView(sinaLayout).setText(labelResIds[0]);
		findIconView(sinaLayout).setBackgroundResource(iconResIds[0]);

		findLabelView(qqLayout).setText(labelResIds[1]);
		findIconView(qqLayout).setBackgroundResource(iconResIds[1]);

		findLabelView(renrenLayout).setText(labelResIds[2]);
		findIconView(renrenLayout).setBackgroundResource(iconResIds[2]);

		// The overlay and all three rows share this activity as their click listener, so onClick
		// must tell them apart by view id.
		overlayLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		renrenLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);

		overlayLayout.setOnTouchListener(new TouchDismissListener(this));

		shareHelper = new BackClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics gets the same activity in onPause and onResume, so each visible period is
		// reported as a pair.
		AnalyticsFactory.getAnalytics().onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsFactory.getAnalytics().onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
