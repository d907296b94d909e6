/*
 * Builds the incoming-call announcement settings screen from eight rows, each marked by a type
 * code in itemTypes and held at the same index in settingItems. onCreate opens the prefs, reads
 * the music stream's volume range and the saved volume, finds the rows, then calls populateRows.
 * populateRows labels each row by type: checkbox types 1, 3, 6 and 8 show stored switch states and
 * get PhoneRemindClickListener, types 2 and 5 show the stored choice from a string array, type 7
 * wires the volume SeekBar, and type 4 only gets a title. populateRows must run before volumeBar
 * is used, since it is what assigns volumeBar.
 */
package com.britezo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;

public class DetailPhoneActivity extends DetailSettingsActivity {
	private MMImageButton rightButton;
	private TextView titleView;
	private ImageView backImage;
	private BackClickListener navListener;

	/**
	 * Indexed in parallel with itemTypes; index 1 is the repeat-count row, 4 the call-format row
	 * and 7 the volume row.
	 */
	LinearLayout[] settingItems;

	// row types, in the order of settingItems; 7 is the volume bar
	private final static int[] itemTypes = { 1, 2, 3, 4, 5, 6, 8, 7 };

	/**
	 * Assigned in populateRows from the type-7 row; null until then.
	 */
	SeekBar volumeBar;

	/**
	 * Highest volume index of the music stream; becomes the SeekBar's maximum.
	 */
	private int maxVolume;
	private int musicVolume;
	private AudioManager audioManager;
	boolean ringing;

	boolean firstRun = true;
	/**
	 * Stored volume, defaulting to half the maximum plus one; with a maximum of 15 that is 15 / 2
	 * + 1 = 8.
	 */
	int savedVolume = 0;
	/**
	 * Stops at length - 1, so rows 0 to 6 get this activity as click listener and the last row,
	 * the volume row, gets none; settingItems must be filled first.
	 */
	private void bindRowClicks() {
		for (int i = 0; i < settingItems.length - 1; i++)
		{
			settingItems[i].setOnClickListener(this);
		}
	}

	private void populateRows() {
		// For each row, the inner loop finds the first index with the same type; the type codes
		// are distinct, so it stops at j == i and picks that type's string ids. Type 7 has no case
		// and leaves settingItemIds null.
		for (int i = 0; i < itemTypes.length; i++) {
			int typeId = itemTypes[i];
			int[] settingItemIds = null;
			for (int j = 0, k = itemTypes.length; j < k; j++) {
				if (typeId == itemTypes[j]) {
					switch (itemTypes[j]) {
					case 1:
						settingItemIds = new int[] {
								R.string.settings_voice_call_read,
								R.string.settings_tips_voice_call_read };
						break;
					case 2:
						settingItemIds = new int[] { R.string.settings_voice_phone_count };
						break;
					case 3:
						settingItemIds = new int[] {
								R.string.settings_auto_dial,
								R.string.settings_tips_auto_dial };
						break;
					case 4:
						settingItemIds = new int[] { 2131493227 };
						break;
					case 5:
						settingItemIds = new int[] { R.string.settings_say_call_format };
						break;
					case 6:
						settingItemIds = new int[] { 2131493220 };
						break;
					case 8:
						settingItemIds = new int[] { R.string.call_hands_free };
						break;
					}
					break;
				}
			}
			// These four types are checkbox rows; index 0 is the title, 1 the tip and 2 the
			// checkbox.
			if (itemTypes[i] == 1
					|| itemTypes[i] == 3
					|| itemTypes[i] == 6
					|| itemTypes[i] == 8) {
				View[] settingViews = findCheckRowViews(settingItems[i]);
				if (settingViews != null && settingItemIds != null) {
					// A single id sets the title and hides the tip; two ids set both.
					if (settingItemIds.length == 1) {
						((TextView) settingViews[0])
								.setText(settingItemIds[0]);
						((TextView) settingViews[1]).setVisibility(View.GONE);
					} else if (settingItemIds.length == 2) {
						((TextView) settingViews[0])
								.setText(settingItemIds[0]);
						((TextView) settingViews[1])
								.setText(settingItemIds[1]);
					}

					CheckBox checkBox = (CheckBox) settingViews[2];
					int typeIndex = itemTypes[i];
					if (checkBox != null) {
						// 0 draws the switch as off and is also what an unset key reads as.
						int checkStyle = 0;
						// in drive mode (value 1) these switches show as off
						if (typeIndex == 1) {
							checkStyle = prefs.getInt(
									AppConstants.settingVoiceCallOpenKey, 0);
							if (prefs.getInt(AppConstants.driveModeKey, 0) == 1) {
								checkStyle = 0;
							}
						} else if (typeIndex == 3) {
							checkStyle = prefs.getInt(
									AppConstants.autoDialKey, 0);
						} else if (typeIndex == 6) {
							checkStyle = prefs.getInt(
									AppConstants.settingCallConfirmKey, 0);
							if (prefs.getInt(AppConstants.driveModeKey, 0) == 1) {
								checkStyle = 0;
							}
						} else if (typeIndex == 8) {
							checkStyle = prefs.getInt(
									AppConstants.settingCallHandsoffKey, 0);
							if (prefs.getInt(AppConstants.driveModeKey, 0) == 1) {
								checkStyle = 0;
							}
						}
						setCheckBoxIcon(checkBox, checkStyle);
						// The listener gets the type code so it can tell which switch was tapped.
						checkBox.setOnClickListener(new PhoneRemindClickListener(
								this, typeIndex, checkBox));
					}
				}
			} else if (itemTypes[i] == 2) {

				// Select row: index 0 is the title, index 1 shows the current choice.
				View[] settingViews = findSelectRowViews(settingItems[i]);
				if (settingViews != null && settingItemIds != null) {
					((TextView) settingViews[0])
							.setText(settingItemIds[0]);
					String[] settingChoiceArray = getResources()
							.getStringArray(R.array.voice_call_count);
					int len = settingChoiceArray.length;
					// The stored index is shown only when it lies inside the array; with three
					// entries a stored 3 leaves the value text as laid out.
					if (len > 0) {
						int curIdx = prefs.getInt(
								AppConstants.voiceCallCountKey, 0);
						if (curIdx < len) {
							((TextView) settingViews[1])
									.setText(settingChoiceArray[curIdx]);
						}
					}
				}
			} else if (itemTypes[i] == 5) {
				View[] settingViews = findSelectRowViews(settingItems[i]);
				if (settingViews != null && settingItemIds != null) {
					((TextView) settingViews[0])
							.setText(settingItemIds[0]);
					String[] settingChoiceArray = getResources()
							.getStringArray(R.array.say_call_format);
					int len = settingChoiceArray.length;
					if (len > 0) {
						int curIdx = prefs.getInt(
								AppConstants.voiceCallFormatKey, 0);
						if (curIdx < len) {
							((TextView) settingViews[1])
									.setText(settingChoiceArray[curIdx]);
						}
					}
				}
			} else if (itemTypes[i] == 7) {
				TextView volumeTitleTV = (TextView) settingItems[i]
						.findViewById(R.id.incoming_call_volume);
				volumeTitleTV.setText("来电报号音量 ");
				volumeBar = (SeekBar) settingItems[i]
						.findViewById(R.id.voice_volum);
				// Volume changes go to VolumeSeekListener; the bar's range and position are set
				// later in onCreate.
				volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(
						this));
			} else {
				// Reached only by type 4 here: it has no check or chevron, so only its title is
				// set.
				TextView txtView = findTitleText(settingItems[i]);
				if (txtView != null && settingItemIds != null
						&& settingItemIds.length == 1) {
					txtView.setText(settingItemIds[0]);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The parent handles the click first, then the row id picks the action.
		super.onClick(v);
		try {
			switch (v.getId()) {
			case R.id.item_auto_dial: {
				String key = AppConstants.autoDialKey;
				break;
			}
			case R.id.item_with_checkbox_incoming_call_hands_off:
				// With ads enabled the row uploads contacts; otherwise it opens the system
				// wireless settings, and if no activity can be started it shows an explanation
				// dialog with a single OK button.
				if (CommonUtil.isAdEnabled(VoiceApplication.getInstance())) {
					uploadContacts();
				} else {
					try {
						Intent wireless = new Intent(
								Settings.ACTION_WIRELESS_SETTINGS);
						startActivity(wireless);
					} catch (Exception e) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						String ringtone_no_setting = getString(R.string.ringtone_no_setting);
						String bluetooth_no_set_bluetooth = getString(R.string.bluetooth_no_set_bluetooth);
						builder.setTitle(ringtone_no_setting).setMessage(
								bluetooth_no_set_bluetooth).setPositiveButton(
								R.string.bt_sure, null);
						AlertDialog alertDialog = builder.create();
						alertDialog.show();
					}

				}
				break;
			case R.id.item_call_format:
				String title = getString(R.string.settings_say_call_format);
				// Passes the call-format row at index 4 and a VolumeChoiceListener callback,
				// together with the stored format key and its choices.
				ChoiceDialogHelper.getInstance().showChoiceDialogWithCallback(this,
						AppConstants.voiceCallFormatKey, title,
						getResources().getStringArray(R.array.say_call_format),
						settingItems[4], new VolumeChoiceListener(this));
				break;
			case R.id.item_with_chevron_have_call_repeat_count:
				// Passes the repeat-count row at index 1 with the stored count key and the
				// voice_call_count choices.
				ChoiceDialogHelper.getInstance().showChoiceDialog(this,
						AppConstants.voiceCallCountKey,
						getString(R.string.settings_voice_phone_count),
						getResources().getStringArray(R.array.voice_call_count),
						settingItems[1]);
				break;
			}
		} catch (Exception e) {
			// Any exception is logged and reported through analytics with its stack trace.
			Log.d("DetailPhoneActivity", String.valueOf(e.getMessage()));
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
					"DetailPhoneActivity", CommonUtil.stackTraceToString(e));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (prefs == null)
			prefs = this.getSharedPreferences(AppConstants.preferenceName,
					Context.MODE_PRIVATE);
		if (prefsEditor == null)
			prefsEditor = prefs.edit();

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// The music stream's range is used both for the SeekBar maximum and for the default saved
		// volume.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		savedVolume = prefs.getInt(AppConstants.voiceVolumeKey,
				(maxVolume / 2) + 1);

		Log.i("CC", "DetailPhoneActivity用户设置的音量大小是：" + savedVolume);

		this.setContentView(R.layout.preference_content_detail_phone);
		String title = getString(R.string.detail_phone_remind);

		backImage = (ImageView) findViewById(R.id.back_image);
		rightButton = (MMImageButton) this.findViewById(R.id.btnRight);
		titleView = (TextView) this.findViewById(R.id.title);
		rightButton.setVisibility(View.GONE);
		backImage.setVisibility(View.VISIBLE);
		titleView.setText(title);

		navListener = new BackClickListener(this);
		backImage.setOnClickListener(navListener);

		// Sized from itemTypes, so the eight lookups below must stay in the same order as the type
		// codes.
		settingItems = new LinearLayout[itemTypes.length];
		settingItems[0] = (LinearLayout) findViewById(2131428081);
		settingItems[1] = (LinearLayout) findViewById(R.id.item_with_chevron_have_call_repeat_count);
		settingItems[2] = (LinearLayout) findViewById(R.id.item_auto_dial);
		settingItems[3] = (LinearLayout) findViewById(R.id.item_with_checkbox_incoming_call_hands_off);
		settingItems[4] = (LinearLayout) findViewById(R.id.item_call_format);
		settingItems[5] = (LinearLayout) findViewById(2131428085);
		settingItems[6] = (LinearLayout) findViewById(2131428086);
		settingItems[7] = (LinearLayout) findViewById(2131428084);

		// populateRows assigns volumeBar, so it must run before the two calls below or they would
		// hit a null bar.
		populateRows();
		volumeBar.setMax(maxVolume);
		// Shows the stored volume, or the default of half the maximum plus one.
		volumeBar.setProgress(savedVolume);

		Log.i("CC", "DetailPhoneActivity系统当前的音乐音量是：" + musicVolume
				+ "，系统最大的音量是：" + maxVolume);

		// Click listeners are attached only after every row has been found and labelled.
		bindRowClicks();

	}
}
