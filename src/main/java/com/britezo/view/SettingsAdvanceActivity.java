package com.britezo.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AdProviderFactory;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;
import com.britezo.util.CommonUtil;
import com.umeng.fb.FeedbackAgent;

/**
 * Settings screen whose rows are described by optionIds. itemLayouts[i] in onCreate is the row for
 * optionIds[i], so both lists must keep the same order and length.
 */
public class SettingsAdvanceActivity extends Activity implements View.OnClickListener {
	
	private TextView titleView; 
	private ImageView menuButton;
	private MMImageButton backButton;
	LinearLayout[] itemLayouts = null;
	
	protected SharedPreferences prefs = null;
	protected SharedPreferences.Editor prefsEditor = null;
	
	ProgressDialog downloadDialog, loadingDialog;
	Handler downloadHandler, uiHandler;
	int maxProgress = -1;
	int defaultMessageId;
	final int stateIdle = 0;
	final int stateBusy = 1;
	final int stateDone = 0;
	boolean refreshRequested = false;
	int pollIntervalMs = 200;
	private int retryCount = 0;
	String pendingUrl;
	/**
	 * Both tasks are built with this instance when the activity object is created, before onCreate
	 * runs.
	 */
	Runnable loadTask = new AdvanceRefreshRunnable(this);
	Runnable saveTask = new AdvanceSaveRunnable(this);
	
	/**
	 * Static, so it outlives this activity and is shared by every instance. notifyActionListener
	 * does nothing while it is null.
	 */
	static TextSizeChangeListener actionListener;
	static SettingsMarkerC settingsMarker;
	private BackClickListener buttonListener;
	/**
	 * Position matters. Hard-coded row indexes elsewhere rely on it. For example, 9 is at index 8,
	 * 16 at 9, 21 at 14, 22 at 15, 24 at 17 and 25 at 18.
	 */
	private static final int[] optionIds = {3, 4, 1, 2, 5, 6, 7, 8, 9, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 32};
	
	public static void setActionListener(TextSizeChangeListener listener) {
		SettingsAdvanceActivity.actionListener = listener;
	}
	
	/**
	 * 设置开关控件的图标样式
	 * @param box 开关控件
	 * @param position 0为没有勾选，1为勾选
	 */
	protected static void setCheckBoxIcon(CheckBox box, int position) {
		// Values other than 0 or 1, or a null box, leave the drawable as the layout set it.
		if (box != null && (position == 0 || position == 1)) {
			if (position == 0) {
				box.setButtonDrawable(R.drawable.switch_off);
			} else {
				box.setButtonDrawable(R.drawable.switch_on);
			}
		}
	}
	
	/**
	 * 弹出某项的单选对话框
	 * 
	 * @param preferenceKey 用于存储或读取数据
	 * @param titleId 对话框的文本资源ID
	 * @param optionsResourceId 选项值的数组资源ID
	 * @param itemId 该项在布局数组中的下标
	 */
	private void showOptionDialog(final AlertDialogBuilder builder, String preferenceKey, int titleId, int optionsResourceId, final int itemId) {
		// A missing key reads as 0, so the first option is preselected.
		int tempInt;
		if (prefs == null)
			prefs = getSharedPreferences(AppConstants.prefsName, 0);
		tempInt = prefs.getInt(preferenceKey, 0);
		
		builder.setMessage(titleId);
		// The listener gets the previously stored index along with the key, row index and options
		// array.
		builder.setSingleChoiceItems(optionsResourceId, tempInt, new SettingOptionClickListener2(this, tempInt, preferenceKey, itemId, optionsResourceId));
		BaseDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	void onConnectFailed() {
		showErrorDialog(false);
	}
	
	/**
	 * When success is true, refreshRequested is set even if the activity is finishing and no
	 * dialog is shown.
	 */
	private void showErrorDialog(boolean success) {
		int msgId;
		if (success) {
			msgId = R.string. searching_err_tip;
			refreshRequested = true;
			if (CommonUtil.isAdEnabled(this)) {
				AdProviderFactory.createProvider();
				int interval = pollIntervalMs;
			}
		} else {
			msgId = defaultMessageId;
		}
		// Showing a dialog on a finishing activity is skipped.
		if (isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the quit button is the only way to close it.
		builder.setMessage(msgId).setCancelable(false).setTitle(R.string. dialog_title_alert).setNegativeButton(R.string.btn_dialog_quit, new AdvanceCancelClickListener(this));
		builder.create().show();
	}
	
	static int[] getMapEngineValues() {
		return getOptionValues(22);
	}
	
	/**
	 * 获取某项选项的文本框组件
	 * @param itemView 某项的布局
	 * @return 标题、值和开关组件的数组
	 */
	protected static View[] findOptionViews(View itemView) {
		// Returns title, value and switch in that order. Any of them may be null if the row lacks
		// that view.
		if (itemView == null)
			return null;
		return new View[]{itemView.findViewById(R.id. item_content), itemView.findViewById(R.id. value_text), itemView.findViewById(R.id. ok_switch)};
	}
	
	static void notifyActionListener() {
		if (actionListener != null) {
			actionListener.onTextSizeChanged();
		}
	}
	
	void onReceivingContacts() {
		// With no URL, only a toast appears and no handler or dialog is created.
		if (pendingUrl == null || pendingUrl.equals("")) {
			Toast.makeText(SettingsAdvanceActivity.this, getString(R.string.connecting_server_failed_tip), Toast.LENGTH_LONG).show();
			return;
		}
		// Assigned before showDialog(0), whose onPrepareDialog starts ContactsCheckThread.
		downloadHandler = new AdvanceProgressHandler(this);
		
		if (!isFinishing())
			showDialog(0);
	}
	
	static void checkSettingsMarker() {
		if (settingsMarker != null) {
			SettingsMarkerC marker = settingsMarker;
		}
	}
	
	void onConnectingWithServer() {
		showErrorDialog(true);
	}
	
	/**
	 * Linear search over optionIds. Returns null for an id not listed. Plain rows get one string
	 * id, and switch rows get two: title then tip.
	 */
	private static int[] getOptionValues(int itemId) {
		int[] temp = null;
		for (int i=0, length=optionIds.length; i < length; i++) {
			if (itemId == optionIds[i]) {
				switch (optionIds[i]) {
				case 1:
					temp = new int[]{R.string. traffic_info_option};
					break;
				case 2:
					temp = new int[]{R.string. feedback_option};
					break;
				case 3:
					temp = new int[]{R.string. wifi_auto_login, R.string. wifi_auto_login_tips};
					break;
				case 4:
					temp = new int[]{R.string. boot_atuoLunch, R.string. boot_atuoLunch_detail};
					break;
				case 5:
					temp = new int[]{R.string. settings_advance_wifi_control, R.string. settings_advance_wifi_control_tips};
					break;
				case 6:
					temp = new int[]{R.string. settings_advance_net_control, R.string. settings_advance_net_control_tips};
					break;
				case 7:
					temp = new int[]{R.string. blacklist_option};
					break;
				case 8:
					temp = new int[]{R.string. NotDisturb_option};
					break;
				case 9:
					temp = new int[]{R.string. settings_advance_textsize};
					break;
				case 16:
					temp = new int[]{R.string. settings_advance_accelerated};
					break;
				case 17:
					temp = new int[]{R.string. about_option};
					break;
				case 18:
					temp = new int[]{2131493163, 2131493170};
					break;
				case 19:
					temp = new int[]{2131493165, 2131493186};
					break;
				case 20:
					temp = new int[]{2131493164, 2131493185};
					break;
				case 21:
					temp = new int[]{R.string. shake_intensity_switch};
					break;
				case 22:
					temp = new int[]{R.string. navigation_advance_map_engine_setting};
					break;
				case 23:
					temp = new int[]{2131493138, 2131493139};
					break;
				case 24:
					temp = new int[]{R.string. settings_navigation_advance_alarm};
					break;
				case 25:
					temp = new int[]{R.string. navigation_advance_search_engine_setting};
					break;
				case 32:
					temp = new int[]{2131493080, 2131493081};
					break;
				default:
					break;
				}
				// Stops at the first match, since ids are unique.
				break;
			}
		}
		return temp;
	}
	
	/**
	 * 绑定各项的点击
	 */
	private void bindItemClicks() {
		for (int i=0; i < itemLayouts.length; i++) {
			itemLayouts[i].setOnClickListener(this);
		}
	}
	
	/**
	 * 初始化各项的值
	 */
	private void initOptionItems() {
		View[] optionViews = null;
		int[] tempIds = null;
		LinearLayout tempItemView = null;
		TextView tempTextView = null;
		CheckBox tempValueView = null;
		int tempFlag;
		int tempInt;
		String[] optionValues;
		int length;
		for (int i=0; i < optionIds.length; i++) {
			tempIds = getOptionValues(optionIds[i]);
			// Switch rows. They need exactly two string ids and a stored 0/1 value.
			if (optionIds[i] == 3 || optionIds[i] == 4 || optionIds[i] == 5 || optionIds[i] == 6 || optionIds[i] == 18 || optionIds[i] == 20 || optionIds[i] == 19 || optionIds[i] == 23 || optionIds[i] == 32) {
				
				// Index i works here because itemLayouts follows optionIds order.
				tempItemView = itemLayouts[i];
				if (tempItemView == null)
					optionViews = null;
				else
					optionViews = new View[]{tempItemView.findViewById(2131428005), tempItemView.findViewById(2131428006), tempItemView.findViewById(2131427653)};
				
				// Rows without views or without text ids are skipped rather than failing.
				if (optionViews == null || tempIds == null)
					continue;
				if (tempIds.length != 2)
					continue;
				
				((TextView)optionViews[0]).setText(tempIds[0]);
				((TextView)optionViews[1]).setText(tempIds[1]);
				
				/*switch checkbox*/
				tempValueView = (CheckBox)optionViews[2];
				
				tempFlag = optionIds[i];
				if (tempValueView != null) {
					
					// Defaults to off when the flag has no preference key below.
					tempInt = 0;
					if (tempFlag == 3) {
						tempInt = prefs.getInt(AppConstants.autoRecoKey, 0);
					}
					
					if (tempFlag == 4) {
						tempInt = prefs.getInt(AppConstants.automaticChatKey, 0);
					}
					
					if (tempFlag == 5) {
						tempInt = prefs.getInt(AppConstants.wifiControlKey, 0);
					}
					
					if (tempFlag == 6) {
						tempInt = prefs.getInt(AppConstants.netControlKey, 0);
					}
					
					if (tempFlag == 18) {
						tempInt = prefs.getInt(AppConstants.shakeKey, 0);
					}
					
					if (tempFlag == 20) {
						tempInt = prefs.getInt(AppConstants.headsetKey, 0);
					}
					
					if (tempFlag == 19) {
						tempInt = prefs.getInt(AppConstants.bluetoothVoiceOpenKey, 0);
					}
					
					if (tempFlag == 23) {
						tempInt = prefs.getInt(AppConstants.saveMusicKey, 0);
					}
					
					if (tempFlag == 32) {
						tempInt = prefs.getInt(AppConstants.ringVibrateKey, 0);
					}				
					setCheckBoxIcon(tempValueView, tempInt);
					tempValueView.setOnClickListener(new SwitchClickListener2(this, tempFlag, tempValueView));
				}
				
			} else if (optionIds[i] == 9) {
				// 8 is the index of option 9 in optionIds. The same rule gives 9 for 16, 15 for 22
				// and 18 for 25.
				showSelectedOption(AppConstants.textSizeSelectKey, R.array. text_size, 8, tempIds);
			} else if (optionIds[i] == 16) {
				showSelectedOption(AppConstants.discernAcceleratedKey, R.array. accelerated_select, 9, tempIds);
			} else if (optionIds[i] == 21) {
				// Same logic as showSelectedOption, using index i, which is 14 for option 21.
				tempItemView = itemLayouts[i];
				optionViews = findOptionViews(tempItemView);
				if (optionViews != null && tempIds != null) {
					((TextView)optionViews[0]).setText(tempIds[0]);
					optionValues = getResources().getStringArray(R.array. shake);
					if ((length=optionValues.length) > 0) {
						tempInt = prefs.getInt(AppConstants.shakeThresholdKey, 0);
						// A stored index at or above the array length leaves the value text
						// unchanged.
						if (tempInt < length) {
							((TextView)optionViews[1]).setText(optionValues[tempInt]);
						}
					}
				}
			} else if (optionIds[i] == 22) {
				showSelectedOption(AppConstants.mapEngineKey, R.array. mapengine_select, 15, tempIds);
			} else if (optionIds[i] == 24) {
				tempItemView = itemLayouts[i];
				optionViews = findOptionViews(tempItemView);
				if (optionViews != null) {
					((TextView)optionViews[0]).setText(R.string. settings_navigation_advance_alarm);
					if (prefs != null)
						prefs = getSharedPreferences(AppConstants.prefsName, 0);
					String alarmTitle = prefs.getString(AppConstants.alarmRingTitleKey, "");
					// A blank or whitespace-only title falls back to the default ring label.
					if (!"".equals(alarmTitle.trim())) {
						((TextView)optionViews[1]).setText(alarmTitle);
					} else {
						((TextView)optionViews[1]).setText(getString(R.string. remind_ring_select_default_title));
					}
				}
			} else if (optionIds[i] == 25) {
				showSelectedOption(AppConstants.searchEngineKey, R.array. search_engine_select, 18, tempIds);
			} else if (optionIds[i] == 1 || optionIds[i] == 2 || optionIds[i] == 7 || optionIds[i] == 8 || optionIds[i] == 17) {
				tempItemView = itemLayouts[i];
				if (tempItemView == null)
					tempTextView = null;
				else
					tempTextView = (TextView) tempItemView.findViewById(R.id.item_content);
				if (tempTextView != null && tempIds != null) {
					if (tempIds.length == 1)
						tempTextView.setText(tempIds[0]);
				}
			}
		}
	}
	
	/**
	 * 初始化各项有进入相应二级界面的值
	 * 
	 * @param preferenceKey 用于存储或读取数据
	 * @param menuItemId 选项值的数组资源ID
	 * @param itemId 该项在布局数组中的下标
	 * @param valueIndex 该项的文本资源ID
	 */
	final protected void showSelectedOption(String preferenceKey, int menuItemId, int itemId, int[] valueIndex) {
		int tempInt;
		View[] optionViews;
		String[] optionValues;
		int length;
		LinearLayout tempItemView;		
		Log.i("SettingsAdvanceActivity", "selectOptions");
		
		// itemId must be a valid index into itemLayouts, or this throws.
		tempItemView = itemLayouts[itemId];
		optionViews = findOptionViews(tempItemView);
		if (optionViews != null && valueIndex != null) {
			((TextView)optionViews[0]).setText(valueIndex[0]);
			optionValues = getResources().getStringArray(menuItemId);
			if ((length=optionValues.length) > 0) {
				// prefs must already be set. onCreate assigns it before initOptionItems runs.
				tempInt = prefs.getInt(preferenceKey, 0);
				if (tempInt < length) {
					((TextView)optionViews[1]).setText(optionValues[tempInt]);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 44 is the 0x2C request code used for the ringtone picker in onClick. Other results, or
		// results without data, are ignored.
		if (44 != requestCode || data == null) return;
		
		//return Uri object
		Uri pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		if (pickedUri == null) return;
		if (prefs == null)
			prefs = getSharedPreferences(AppConstants.prefsName, 0);
		// The URI is stored only when one was picked.
		if (pickedUri != null) {
			prefs.edit().putString(AppConstants.remindAlarmUrlKey, pickedUri.toString()).commit();
		}
		try {
			RingtoneManager.setActualDefaultRingtoneUri(
					this,
	                RingtoneManager.TYPE_ALARM,
	                pickedUri);
		} catch (SecurityException e) {
			// Without permission to write system settings only the app's own choice is kept.
		}
		
		new RingtoneManager(this);
		android.media.Ringtone ringTone = RingtoneManager.getRingtone(this, pickedUri);
		String tempString = ringTone != null ? ringTone.getTitle(this).toString() : "";
		prefs.edit().putString(AppConstants.alarmRingTitleKey, tempString).commit();
		View[] optionViews;
		LinearLayout tempItemView;
		// Index 17 is the choice_music row, which is option 24.
		tempItemView = itemLayouts[17];
		optionViews = findOptionViews(tempItemView);
		// An empty title keeps the text that is already shown.
		if (!tempString.equals(""))
			((TextView)optionViews[1]).setText(tempString);
	
	}
	@Override
	public void onClick(View v) {
	 
		// Any exception from a click is reported to analytics instead of reaching the framework.
		try {
		int id = v.getId();
		// Built on every click, but only the single-choice dialogs use it.
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		// Independent ifs. Each view id matches at most one branch.
		if (id == R.id. settings_advanced_traffic_info_layout) {
			startActivity(new Intent(this, TrafficInfoActivity.class));
		}

		if (id == R.id.feedback_layout) {
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
		}

		if (id == R.id.about_layout) {
			startActivity(new Intent(this, AboutActivity.class));
		}
		if (id == R.id.blacklist_layout) {
			startActivity(new Intent(this, BlackListActivity.class));
		}
		if (id == R.id.notDisturb_layout) {
			startActivity(new Intent(this, NotDisturbActivity.class));
		}
		if (id == R.id. discern_accelerated_layout) {
			// The last argument is the row index: 9 for accelerated, 8 for text size, 14 for
			// shake, 15 for map engine and 18 for search engine.
			showOptionDialog(builder, AppConstants.discernAcceleratedKey, R.string. option_discern_accelerated, R.array. accelerated_select, 9);
		}

		if (id == R.id.option_textSize_layout) {
			showOptionDialog(builder, AppConstants.textSizeSelectKey, R.string. option_text_size, R.array. text_size, 8);
		}
		if (id == R.id. shake_intensity_layout) {
			showOptionDialog(builder, AppConstants.shakeThresholdKey, R.string. shake, R.array. shake, 14);
		}
		if (id == R.id. map_engine_layout) {
			showOptionDialog(builder, AppConstants.mapEngineKey, R.string. option_map_engine, R.array. mapengine_select, 15);
		}
		if (id == R.id. search_engine_layout) {
			showOptionDialog(builder, AppConstants.searchEngineKey, R.string. option_search_engine, R.array. search_engine_select, 18);
		}
		
		if (id == R.id. choice_music_layout) {
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM));
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
			// 0x2C equals 44, the value checked in onActivityResult.
			startActivityForResult(intent, 0x2C);
		}
		} catch (Exception e) {
			// The stack trace is sent as a string under this class's tag.
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SettingsAdvanceActivity", CommonUtil.stackTraceToString(e));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Field declared further down in the class.
		ownerContext = this; 
		//初始化sharedpreference
		prefs = getSharedPreferences(AppConstants.prefsName, 0);
		// prefs must exist before initOptionItems, which reads it without a null check.
		prefsEditor = prefs.edit();
		uiHandler = new Handler();
		//加载设置界面
		setContentView(R.layout.settings_advance);
		//添加动态控制, 初始化选项
		itemLayouts = new LinearLayout[optionIds.length];
		// Every lookup must find a view, since bindItemClicks calls setOnClickListener on each
		// entry with no null check.
		itemLayouts[0] = (LinearLayout) findViewById(R.id. settings_advanced_auto_login_layout);
		itemLayouts[1] = (LinearLayout) findViewById(R.id. settings_advanced_boot_launch_layout);
		itemLayouts[2] = (LinearLayout) findViewById(R.id. settings_advanced_traffic_info_layout);
		itemLayouts[3] = (LinearLayout) findViewById(R.id. feedback_layout);
		itemLayouts[4] = (LinearLayout) findViewById(R.id.wifi_control_layout);
		itemLayouts[5] = (LinearLayout) findViewById(R.id.net_control_layout);
		itemLayouts[6] = (LinearLayout) findViewById(R.id. blacklist_layout);
		itemLayouts[7] = (LinearLayout) findViewById(R.id. notDisturb_layout);
		itemLayouts[8] = (LinearLayout) findViewById(R.id.option_textSize_layout);
		itemLayouts[9] = (LinearLayout) findViewById(R.id. discern_accelerated_layout);
		itemLayouts[10] = (LinearLayout) findViewById(R.id. about_layout);
		itemLayouts[11] = (LinearLayout) findViewById(R.id.shake_choice_layout);
		itemLayouts[12] = (LinearLayout) findViewById(R.id.view_bluetooth_voice_open);
		itemLayouts[13] = (LinearLayout) findViewById(R.id.view_headset);
		itemLayouts[14] = (LinearLayout) findViewById(R.id. shake_intensity_layout);
		itemLayouts[15] = (LinearLayout) findViewById(R.id. map_engine_layout);
		itemLayouts[16] = (LinearLayout) findViewById(R.id. alarm_volume_layout);
		itemLayouts[17] = (LinearLayout) findViewById(R.id. choice_music_layout);
		itemLayouts[18] = (LinearLayout) findViewById(R.id. search_engine_layout);
		itemLayouts[19] = (LinearLayout) findViewById(R.id.ring_vibrate_layout);
		//初始化option项
		initOptionItems();
		//绑定项目点击
		bindItemClicks();
		//初始化并绑定用户输入检测按钮
		backButton = (MMImageButton) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.messageTitle);
		titleView.setText(R.string. option_setting);
		//初始化用户输入检测按钮事件监听
		menuButton = (ImageView)findViewById(R.id.moreButton);
		menuButton.setVisibility(View.VISIBLE);
		buttonListener = new BackClickListener(this);
		// Here the listener goes on the more button. The back button is looked up but gets no
		// listener.
		menuButton.setOnClickListener(buttonListener);
	}

	Context ownerContext = null;

	@Override
	public Dialog onCreateDialog(int id) {
		ProgressDialog tempDialog = null;

		// Id 0 is the cancelable horizontal download bar and id 1 is the non-cancelable spinner.
		// Any other id returns null.
		switch (id) {
		case 0:
			this.downloadDialog = new ProgressDialog(this);
			this.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.downloadDialog.setTitle(R.string. downloading_ufo_title);
			this.downloadDialog.setButton(getString(R.string. cancelBtn), new DialogCancelListener2(this));
			this.downloadDialog.setCancelable(true);
			tempDialog = this.downloadDialog;
			break;
		case 1:
			String message = getString(R.string. searching_tip);
			this.loadingDialog = new ProgressDialog(this);
			this.loadingDialog.setMessage(message);
			this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.loadingDialog.setCancelable(false);
			tempDialog = this.loadingDialog;
			break;
		}
		return tempDialog;
	}
	
	Handler progressHandler = new SettingsHandler2(this);
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Runs on every showDialog, so each showing starts a new worker thread.
		switch (id) {
		case 0:
			this.downloadDialog.setMax(maxProgress);
			this.downloadDialog.setOnDismissListener(new ProgressDismissListener(this));
			int count = this.downloadDialog.getProgress();
			// Decrementing by the current progress brings the bar back to 0 on reuse. For example,
			// progress 37 becomes 37 + (-37) = 0.
			this.downloadDialog.incrementProgressBy(-count);
			ContactsCheckThread2 thread = new ContactsCheckThread2(this);
			thread.start();
			break;
		case 1:
			ServerConnectionThread thread2 = new ServerConnectionThread(this);
			thread2.start();
		}
	}
}
