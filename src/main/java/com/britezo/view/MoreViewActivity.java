/*
 * Settings menu screen where onListItemClick picks an action by row position: opening other
 * screens or feedback, choice dialogs for call and SMS counts, and a slider dialog for the gravity
 * sensitivity. Row 0 syncs the phone book: it reads the contacts JSON and count from AsrManager,
 * warns when there are none, and shows a notice when not on wifi. startContactLoad then shows
 * managed dialog 0, whose onPrepareDialog resets the progress bar and starts
 * ContactProgressThread. The slider writes its value to the "gravity" preferences when the finger
 * lifts, and many handlers are small listener classes built with this activity.
 */
package com.britezo.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AdProviderFactory;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.asr2.AsrRecognizer;
import com.britezo.util.AsrManager;
import com.britezo.util.AudioFileUtil;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkType;
import com.umeng.fb.FeedbackAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreViewActivity extends ListActivity implements
		SeekBar.OnSeekBarChangeListener {
	private BackClickListener clickListener;
	private MMImageButton backButton;
	private MMImageButton rightButton;
	private TextView titleView;

	ProgressDialog loadingDialog;

	LayoutInflater inflater;
	// 自定义Dialog
	AlertDialog.Builder gravityDialogBuilder;

	SeekBar gravitySeekBar;

	View dialogView;

	TextView gravityLabel;

	TextView valueLabel;

	/**
	 * Last slider value; onProgressChanged tracks it during a drag and onStopTrackingTouch saves
	 * it.
	 */
	int progressValue = 0;

	/**
	 * gravityPrefs is a separate "gravity" preferences file from prefs, which uses
	 * AppConstants.PREFS_NAME; it is only opened when row 10 is tapped.
	 */
	SharedPreferences gravityPrefs;

	SharedPreferences prefs;

	/**
	 * Stays -1 until row 0 reads the count; it becomes the progress dialog's maximum.
	 */
	int contactCount = -1;

	/**
	 * Ids for showDialog, onCreateDialog and onPrepareDialog; startContactLoad passes 0, the
	 * progress dialog.
	 */
	final int dialogIdProgress = 0;
	final int dialogIdLoading = 1;

	final int dialogIdDefault = dialogIdProgress;

	String contactsJson;

	ProgressDialog progressDialog;
	
	// Flag: 确认保存
	boolean saving = false;
	
	int delayMillis = 200;
	
	Handler handler;
	Handler uiHandler;

	int savedGravity;

	Runnable runnableA = new AdDelayTask(this);
	
	Runnable runnableB = new FinishTask(this);

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		progressValue = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * The value is saved only when the finger lifts, not on every change. progressValue is read
	 * from the bar when the finger lifts.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		progressValue = seekBar.getProgress();

		valueLabel.setText("已经保存 " + "数值为:" + progressValue);

		// commit writes the preference synchronously on this thread.
		SharedPreferences.Editor editor = gravityPrefs.edit();
		editor.putInt("gravity", progressValue);
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_more_view_acitvity);

		getListView().setAdapter(new MoreViewAdapter(this));
		prefs = getSharedPreferences(AppConstants.PREFS_NAME,
				MODE_PRIVATE);
		uiHandler = new Handler();

		backButton = (MMImageButton) findViewById(R.id.mmimgbtn_left);
		rightButton = (MMImageButton) findViewById(R.id.mmimgbtn_right);
		titleView = (TextView) findViewById(R.id.tv_title);
		
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.more_activity_title);
		
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_button_bg);
		backButton.resetText();
		
		clickListener = new BackClickListener(this);
		
		backButton.setOnClickListener(clickListener);

	}

	/**
	 * With showAd true the message is R.string.gravity_msg and saving is set; with false the int
	 * in savedGravity is passed to setMessage as the message resource id.
	 */
	final void showAlert( boolean showAd )
	{
		int msg;
		
		if( showAd )
		{
			msg = R.string.gravity_msg;
			
			saving = true;
			
			if( CommonUtil.isAdEnabled(MoreViewActivity.this) )
			{				
				AdProviderFactory.createProvider();
				int currentDelay = delayMillis;
			}
		}
		else
		{
			msg = savedGravity;
		}
		
		// 是否已经退出
		if( !isFinishing() )
		{
    		// Reached only while the activity is not finishing, since the dialog needs the
    		// activity's live window.
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(msg)
    		.setCancelable( false )
    		.setTitle(R.string.system_notice)
    		.setNegativeButton(R.string.ok_alert, new AlertOkListener(this));
    		AlertDialog alertDialog = builder.create();
    		alertDialog.show();
		}
	}

	/**
	 * Runs once per id for managed dialogs; each dialog is kept in a field so onPrepareDialog can
	 * set it up again on every show. Any other id returns null.
	 */
	@Override
	public Dialog onCreateDialog(int id) {

		String msg = "";

		switch (id) {
		case dialogIdProgress:
			this.progressDialog = new ProgressDialog(MoreViewActivity.this);
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.progressDialog.setTitle(R.string.loading_process);

			this.progressDialog.setButton(getString(R.string.loading_cancel),
					new ProgressCancelListener(this));

			this.progressDialog.setCancelable(true);

			return this.progressDialog;
		case dialogIdLoading:
			msg = getString(R.string.loading);
			this.loadingDialog = new ProgressDialog(MoreViewActivity.this);
			this.loadingDialog.setMessage(msg);
			this.loadingDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
			this.loadingDialog.setCancelable(false);
			return this.loadingDialog;
		}
		return null;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

		switch (id) {
		case dialogIdProgress:
			// Runs before each show: the max follows the latest contactCount and the bar is moved
			// back by its current value, e.g. from 37 to 0, before a new ContactProgressThread
			// starts, so every opening begins a fresh run.
			this.progressDialog.setMax(this.contactCount);
			this.progressDialog
					.setOnDismissListener(new ProgressCancelListener(this));
			// 进度条至0
			this.progressDialog.incrementProgressBy(-this.progressDialog.getProgress());
			new ContactProgressThread(this).start();
			break;
		case dialogIdLoading:
			// Loading dialog 1 instead starts ContactLoadThread each time it is shown.
			new ContactLoadThread(this).start();
			break;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		CharSequence[] items = { "1次", "2次", "3次" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Stored counts serve as the checked index of the three-entry choice lists in rows 1 and
		// 2, so 0 marks the first entry.
		int curSmsNum = this.prefs.getInt(AppConstants.voiceSmsCountKey, 0);
		int curCallNum = this.prefs.getInt(AppConstants.voiceCallCountKey, 0);

		switch (position) {
		case 0: { // 同步电话本
			// When CommonUtil.isAdEnabled is true the sync runs; otherwise the code below opens
			// the wireless settings screen and falls back to a notice dialog if no activity
			// handles it.
			if (CommonUtil.isAdEnabled(VoiceApplication.getInstance()))
			{
				contactsJson = AsrManager.getInstance().getContactsJson(1);
				contactCount = AsrManager.getInstance().getContactCount();
				try {
					JSONArray acc_names = new JSONObject(contactsJson)
							.getJSONArray("contacts");
					AudioFileUtil audioUtil = new AudioFileUtil();
					// An empty contacts array shows a notice and returns before any load starts.
					if (acc_names.length() == 0) {
						AlertDialog.Builder builderLocal = new AlertDialog.Builder( MoreViewActivity.this );
						builderLocal
								.setMessage(R.string.local_none)
								.setCancelable(false)
								.setTitle(R.string.system_notice)
								.setNegativeButton(R.string.ok_alert,
										new NoContactsOkListener(this));
						AlertDialog alertDialog = builderLocal.create();
						alertDialog.show();
						return;
					}
				} catch (Exception e) {
					// Any exception in this block is only reported to analytics with its stack
					// trace; the flow then goes on to the network check.
					AnalyticsFactory.getAnalytics().trackPage(
							this.getApplicationContext(),
							"MoreViewActivity",
							CommonUtil.stackTraceToString(e));
				}

				// On wifi the load starts at once; other networks show a notice whose buttons go
				// to WifiSettingsListener or WifiCancelListener.
				if (AsrRecognizer.getConfig().getNetworkType() == NetworkType.wifi) {
					startContactLoad();
				} else {
					AlertDialog.Builder tBuilder = new AlertDialog.Builder(
							MoreViewActivity.this);
					tBuilder.setMessage(R.string.wifi_none)
							.setTitle(R.string.system_notice).setCancelable(false)
							.setPositiveButton(R.string.ok_alert,
									new WifiSettingsListener(this))
							.setNegativeButton(R.string.loading_cancel,
									new WifiCancelListener(this));
					AlertDialog alertDialog = tBuilder.create();
					alertDialog.show();
				}
				break;
			}

			try {
				startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
			} catch (Exception e) {
				new AlertDialog.Builder(this)
						.setTitle( getString(R.string.setting_notice) )
						.setMessage(
								getString(R.string.vs_info))
						.setPositiveButton(R.string.ok_alert, null)
						.create().show();
			}
			break;
		}
		case 1: {
			builder.setTitle(R.string.call_num_box_title);
			builder.setSingleChoiceItems(items, curCallNum,
					new CallCountChoiceListener(this));
			builder.create().show();
			break;
		}
		case 2: {
			builder.setTitle(R.string.sms_num_box_title);
			builder.setSingleChoiceItems(items, curSmsNum,
					new SmsCountChoiceListener(this));
			builder.create().show();
			break;
		}
		case 3: { // 电话黑名单
			intent.setClass(this, BlackListMainActivity.class); // 指定即将要打开的新的Activity
			startActivity(intent);
			break;
		}
		case 4: { // 兼容性反馈

			// 启动反馈列表
			FeedbackAgent l_Agent = new FeedbackAgent(MoreViewActivity.this);
			l_Agent.startFeedbackActivity();
			break;
		}
		case 5: { // 语音指令表

			intent.setClass(this, HelpCmdActivity.class); // 指定即将要打开的新的Activity
			startActivity(intent);
			break;
		}
		case 6: { // 使用教程

			intent.setClass(this, HelpActivity.class); // 指定即将要打开的新的Activity
			startActivity(intent);

			break;
		}
		case 7: { // 关于我们
			intent.setClass(this, AboutActivity.class); // 指定即将要打开的新的Activity
			startActivity(intent);

			break;
		}
		case 8: { // 设置我的姓名
			intent.setClass(this, SettingNameActivity.class);
			startActivity(intent);
			break;
		}
		case 9: {// 流量统计
			
			intent.setClass(this, TrafficInfoActivity.class);
			startActivity( intent );
			break;
		}
		case 10: {
			// Row 10 builds the sensitivity dialog anew on each tap; the label and slider start
			// from the saved "gravity" value, or 1300 when none is stored.
			this.inflater = LayoutInflater.from(this);
			this.dialogView = inflater.inflate( R.layout.sensibility, null);

			this.gravityLabel = (TextView) this.dialogView
					.findViewById(R.id.sensor_current);
			this.valueLabel = (TextView) this.dialogView
					.findViewById(R.id.sensor_progress);

			this.gravityPrefs = getSharedPreferences("gravity",
					MODE_PRIVATE);

			this.gravitySeekBar = (SeekBar) this.dialogView
					.findViewById(R.id.seekbar_sensor);

			// 创建Alert Dialog
			this.gravityDialogBuilder = new AlertDialog.Builder( this );
			this.gravityDialogBuilder
					.setTitle("温馨提醒")
					.setView( this.dialogView )
					.setPositiveButton( "确定",
							new GravityConfirmListener(this));
			this.gravityDialogBuilder
					.setNegativeButton(
							"取消",
							new GravityCancelListener(this));

			// 设置当前敏感度的显示值
			this.gravityLabel.setText("当前值:"
					+ this.gravityPrefs.getInt("gravity", 1300));
			this.gravitySeekBar.setProgress(this.gravityPrefs.getInt("gravity", 1300));

			// This activity is the slider listener, so the value is saved through
			// onStopTrackingTouch while the dialog is open, before either button is pressed.
			this.gravitySeekBar.setOnSeekBarChangeListener(this);

			this.gravityDialogBuilder.create().show();

			break;
		}
		}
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
	

	/**
	 * A null or empty contacts JSON only shows a toast. Otherwise the handler is created before
	 * showDialog(0), so it already exists when onPrepareDialog starts the progress thread.
	 */
	final void startContactLoad() {
		if (this.contactsJson == null || this.contactsJson.equals(""))
		{
			Toast.makeText(this, this.getString( R.string.local_notice ), Toast.LENGTH_LONG).show();
		}
		else
		{
			this.handler = new ContactLoadHandler(this);
			
			if (!this.isFinishing()) {
				showDialog(0);
			}
		}
	}
	
}
