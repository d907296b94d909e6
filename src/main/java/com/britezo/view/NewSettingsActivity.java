/*
 * Settings hub screen with six clickable rows, each labelled from classifyNames by position and
 * wired to this activity's onClick. onClick switches on the view id: some rows open
 * DetailSettingsActivity with a "classify" extra, others open the traffic or about screen or start
 * the feedback activity. The header shows a title and a back button handled by BackClickListener.
 * Analytics is told of each pause and resume.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.common.AnalyticsFactory;
import com.umeng.fb.FeedbackAgent;

public class NewSettingsActivity extends Activity implements View.OnClickListener {
	/**
	 * Labels in row order: 0 row A, 1 row B, 2 traffic row, 3 feedback row, 4 about row, 5 row C;
	 * onCreate applies them by index, so inserting an entry shifts every later label.
	 */
	private static final int classifyNames[] = { R.string.tongbudianhuabu,
			R.string.airplane_cfg_value,
			R.string.send_msg_text,
			R.string.feedback_text,
			R.string.about,
			R.string.bdec_setting
			};
	private LinearLayout classifyRowA;
	private LinearLayout classifyRowB;
	private LinearLayout trafficRow; // 流量信息
	private LinearLayout feedbackRow; // 兼容性反馈
	private LinearLayout aboutRow; // 关于我们
	private LinearLayout classifyRowC;
	
	private MMImageButton backButton;
	private MMImageButton rightButton;
	private TextView titleView;
	private BackClickListener backClickListener;

	/**
	 * Each row layout holds its label in a child with id tv_item.
	 */
	private static TextView findRowText(View row) {
		return (TextView) row.findViewById(R.id.tv_item);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cases that open DetailSettingsActivity differ only in the int extra "classify": 0 for
		// row A, 16 for row B, 2 for the row_d id and 9 for row C; the receiving activity decides
		// what each value means.
		case R.id.settings_classify_row_a: {
				Intent intent = new Intent(this, DetailSettingsActivity.class);
				intent.putExtra("classify", 0);
				startActivity(intent);
				break;
			}
		case R.id.settings_classify_row_b: {
				Intent intent = new Intent(this, DetailSettingsActivity.class);
				intent.putExtra("classify", 16);
				startActivity(intent);
				break;
			}
		case R.id.settings_classify_row_d: {
				Intent intent = new Intent(this, DetailSettingsActivity.class);
				intent.putExtra("classify", 2);
				startActivity(intent);
				break;
			}
		case R.id.traffic_row: {
				Intent intent = new Intent(this, TrafficInfoActivity.class);
				startActivity(intent);
				break;				
			}
		case R.id.feedback_row: {
				FeedbackAgent feedbackAgent = new FeedbackAgent(this);
				feedbackAgent.startFeedbackActivity();
				break;				
			}
		case R.id.about_row: {
				Intent intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
				break;				
			}
		case R.id.settings_classify_row_c: {
				Intent intent = new Intent(this, DetailSettingsActivity.class);
				intent.putExtra("classify", 9);
				startActivity(intent);
				break;				
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_new_setting_activity);

		classifyRowA = (LinearLayout) findViewById(R.id.settings_classify_row_a);
		classifyRowB = (LinearLayout) findViewById(R.id.settings_classify_row_b);
		trafficRow = (LinearLayout) findViewById(R.id.traffic_row);
		feedbackRow = (LinearLayout) findViewById(R.id.feedback_row);
		aboutRow = (LinearLayout) findViewById(R.id.about_row);
		classifyRowC = (LinearLayout) findViewById(R.id.settings_classify_row_c);
		
		classifyRowA.setOnClickListener(this);
		classifyRowB.setOnClickListener(this);
		trafficRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		classifyRowC.setOnClickListener(this);

		// Must run after the findViewById calls above; the array index ties each label to its row.
		findRowText(classifyRowA).setText(classifyNames[0]);
		findRowText(classifyRowB).setText(classifyNames[1]);
		findRowText(trafficRow).setText(classifyNames[2]);
		findRowText(feedbackRow).setText(classifyNames[3]);
		findRowText(aboutRow).setText(classifyNames[4]);
		findRowText(classifyRowC).setText(classifyNames[5]);

		backButton = (MMImageButton) findViewById(R.id.mmimgbtn_left);
		rightButton = (MMImageButton) findViewById(R.id.mmimgbtn_right);
		titleView = (TextView) findViewById(R.id.tv_title);
		
		// Both header buttons are hidden first; INVISIBLE keeps their space, and only the left one
		// is made visible again as the back button.
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.new_settings_title);
		
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_button_bg);
		backButton.resetText();
		
		backClickListener = new BackClickListener(this);
		
		backButton.setOnClickListener(backClickListener);
	}

	@Override
	public void onPause() {
		super.onPause();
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
