/*
 * Shows one of five settings screens, chosen by the int extra "classify" (0 general, 2 single
 * auto-dial toggle, 5 help links, 9 voice engine, 16 detail links); onCreate finishes at once for
 * any other value and uses 16 when the extra is missing. onCreate loads the layout and title and
 * fills rows so that row i pairs with code i of the matching code array. populateRows then labels
 * each row through getLabelResIds and shows stored values read from the shared preferences opened
 * in onCreate. bindRowClicks routes every row to onClick, which picks a single-choice dialog, a
 * seek-bar dialog, another activity or a toast by classify and view id. Contact upload runs
 * uploadContacts, then an optional Wi-Fi confirmation, then startSyncDialog, then showDialog(0),
 * which reaches onCreateDialog and onPrepareDialog.
 */
package com.britezo.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.asr2.AsrRecognizer;
import com.britezo.common.AdProviderFactory;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.AppManager;
import com.britezo.service.FloatService;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsUtils;
import com.britezo.util.AsrManager;
import com.britezo.util.AudioFileUtil;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for every row itself, so one onClick must tell rows apart by view id
 * and by the current classify.
 */
public class DetailSettingsActivity extends Activity implements View.OnClickListener {
	static EmptyMarkerTwo emptyMarkerTwo;
	static EmptyMarker emptyMarker;
	/**
	 * JSON text fetched by uploadContacts; startSyncDialog opens the progress dialog only when
	 * this is non-null and not empty.
	 */
	String contactsJson;
	/**
	 * Built once by onCreateDialog for dialog id 0 and reset by onPrepareDialog each time that
	 * dialog is shown again.
	 */
	ProgressDialog syncProgressDialog;
	/**
	 * Screen selector read in onCreate; every other method branches on it, so it must be set
	 * before populateRows, bindRowClicks or onClick run.
	 */
	int classify = -1;

	/**
	 * Item codes for classify 0, in the same order as the rows assigned in onCreate. Code 18 at
	 * index 3 is desktop_display_row, code 5 at index 12 is clear_float_icon_row and code 23 at
	 * index 13 is text_size_row, which is why populateRows passes 3, 12 and 13 to setRowValue.
	 */
	private static final int[] generalItemCodes = { 1, 2, 17, 18, 20, 21, 25,
			32, 24, 34, 16, 22, 5, 23, 36 };
	/**
	 * Positions must match the rows built for classify 9. Code 6 is at index 4, code 8 at index 5
	 * and code 35 at index 6, and those are the indices passed to setRowValue. Code 2 at index 1
	 * is the engine row that applyEngineIndex reads.
	 */
	private static final int[] ttsItemCodes = { 1, 2, 3, 4, 6, 8, 35 };
	/**
	 * Item codes for classify 16, one per detail-link row, same order as rows[0..5] in onCreate.
	 */
	private static final int[] detailLinkCodes = { 1, 2, 3, 4, 5, 6 };
	/**
	 * Single item code for classify 2: the auto-dial check row at rows[0].
	 */
	private static final int[] singleItemCodes = { 1 };
	/**
	 * Item codes for classify 5: the two help rows at rows[0] and rows[1].
	 */
	private static final int[] helpItemCodes = { 1, 2 };
	/**
	 * Row views for the current screen, sized to the matching code array; index i always pairs
	 * with code i of that array.
	 */
	LinearLayout[] rows;

	private MMImageButton titleButton;
	private MMImageButton hiddenTitleButton;
	private TextView titleText;
	/**
	 * Divider views found only for classify 9; setExtraRowsVisible uses them, so it may only run
	 * on that screen.
	 */
	private View dividerTop;
	private View dividerBottom;
	/**
	 * Opened in onCreate under AppConstants.prefsName with mode 0; several handlers reopen it
	 * lazily if it is still null.
	 */
	protected SharedPreferences prefs;
	/**
	 * One editor shared by every write in this activity; each write is followed by commit, so
	 * values are stored at once.
	 */
	protected SharedPreferences.Editor prefsEditor;

	/**
	 * Contact count from AsrManager, used as the progress dialog's maximum; stays -1 until
	 * uploadContacts runs.
	 */
	int maxProgress;
	/**
	 * Spinner dialog for dialog id 1, non-cancelable, created in onCreateDialog.
	 */
	ProgressDialog waitDialog;
	/**
	 * Message resource shown by showConnectionDialog when it is called with needExit false.
	 */
	int errorMessageRes;

	final int stateOff;
	final int stateOn;
	final int stateDefault;
	/**
	 * Set to true by showConnectionDialog(true), the exit variant reached through showExitDialog.
	 */
	boolean exiting;
	int delayMillis;

	/**
	 * Speed value loaded for the seek-bar dialog; 0 is treated as unset and the dialog then starts
	 * at 68.
	 */
	int seekValue;

	Runnable reloadRunnable;
	Runnable refreshRunnable;

	Handler mainHandler;
	/**
	 * Replaced by a new ProgressHandler on each startSyncDialog call, so only the latest sync run
	 * holds it.
	 */
	Handler timeoutHandler;

	private BackClickListener titleClickListener;

	/**
	 * Sets field defaults; the two runnables are built here with a reference to this activity,
	 * before onCreate has run.
	 */
	public DetailSettingsActivity() {
		this.rows = null;
		this.prefs = null;
		this.maxProgress = -1;
		this.stateOff = 0;
		this.stateOn = 1;
		this.stateDefault = 0;
		this.exiting = false;
		this.delayMillis = 200;
		this.seekValue = 0;
		this.reloadRunnable = new RefreshRunnable(this);
		this.refreshRunnable = new UpdateRunnable(this);
	}

	/**
	 * Writes the auto-connect flag from two toggle values. A keyValue of 1 always stores 1; a
	 * keyValue of 0 stores 0 only when otherKeyValue is also 0; any other pair writes nothing. For
	 * example wifi 0 with net 1 leaves the stored flag as it was.
	 */
	private void saveFloatingToggle(int keyValue, int otherKeyValue) {
		if (1 == keyValue) {
			this.prefsEditor
					.putInt(AppConstants.autoConnectKey, keyValue)
					.commit();
		} else {
			if (keyValue == 0
					&& otherKeyValue == 0) {
				this.prefsEditor
						.putInt(AppConstants.autoConnectKey, keyValue)
						.commit();
			}
		}
	}

	/**
	 * Opens a single-choice dialog whose checked item is the index stored under key (0 when
	 * absent). SettingChoiceListener receives that previous index together with key, handleType
	 * and optionsId so it can act on the new choice. Cancel has no listener and only closes the
	 * dialog.
	 */
	private void showSingleChoiceDialog(AlertDialog.Builder builder,
			String key, int titleId, int optionsId, int handleType) {
		if (this.prefs == null) {
			this.prefs = getSharedPreferences(AppConstants.prefsName, 0);
		}
		int checkedIndex = this.prefs.getInt(key, 0);
		builder.setTitle(titleId);
		builder.setSingleChoiceItems(optionsId, checkedIndex,
				new SettingChoiceListener(this, checkedIndex, key, handleType,
						optionsId));
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}

	/**
	 * Shows the state through the button drawable rather than the checked property. Only 0 and 1
	 * are accepted; a null box or any other value leaves the box untouched.
	 */
	protected static void setCheckBoxIcon(CheckBox checkBox, final int icon) {
		if ((checkBox != null)
				&& ((icon == 0) || (icon == 1))) {
			if (icon == 0) {
				checkBox.setButtonDrawable(R.drawable.checkbox_btn_unchecked);
			} else {
				checkBox.setButtonDrawable(R.drawable.checkbox_btn_checked);
			}
		}
	}

	/**
	 * Static entry to show the non-exit notice dialog with errorMessageRes.
	 */
	static void showErrorDialog(DetailSettingsActivity activity) {
		activity.showConnectionDialog(false);
	}

	// Shows or hides the engine-dependent rows and updates the engine row's value text.
	static void applyEngineIndex(DetailSettingsActivity activity, int engineIndex) {
		activity.setExtraRowsVisible(engineIndex);
		// rows[1] is the engine row on the classify 9 screen, so this only works on that screen.
		View[] rowViews = findSelectRowViews(activity.rows[1]);
		if ((rowViews != null) && (rowViews.length > 0)) {
			String[] ttsValues = activity.getResources().getStringArray(
					R.array.setting_tts_value);
			int engineSize = ttsValues.length;
			// Guards the array read: with five engine names, index 5 or more leaves the old text
			// in place.
			if ((engineSize > 0) && (engineIndex < engineSize)) {
				TextView valueView = (TextView) rowViews[1];
				valueView.setText(ttsValues[engineIndex]);
			}
		}
	}

	/**
	 * Static entry point that forwards to the private sendFloatOperation.
	 */
	static void applyToggleState(DetailSettingsActivity activity,
			String operation, int value) {
		activity.sendFloatOperation(operation, value);
	}

	/**
	 * Sends the operation to FloatService as the extras "operating" and "action_value". Values
	 * other than 0 and 1 are dropped, and "only_desktop_display" is sent only while CommonUtil
	 * reports the floating window as enabled. Any other operation string does nothing.
	 */
	private void sendFloatOperation(String operation, int value) {
		if ((value == 0)
				|| (value == 1)) {
			if ("open_floating".equals(operation)) {
				Intent intent = new Intent();
				intent.setClass(this, FloatService.class);
				intent.putExtra("operating",
						"open_floating");
				intent.putExtra("action_value", value);
				startService(intent);
			} else if ("only_desktop_display".equals(operation)) {
				if (CommonUtil.isFloatingWindowEnabled()) {
					Intent intent = new Intent();
					intent.setClass(this, FloatService.class);
					intent.putExtra("operating",
							"only_desktop_display");
					intent.putExtra("action_value", value);
					startService(intent);
				}
			}
		}
	}

	/**
	 * Sets a select row's title from labelResIds[0] and its value text from the string array
	 * queryId, indexed by the int stored under key (default 0). An empty array or an index at or
	 * past its length leaves the value text unchanged; a null labelResIds skips the row.
	 */
	private void setRowValue(String key, int queryId, int rowIndex,
			int[] labelResIds) {
		View[] viewsForSelectRow = findSelectRowViews(this.rows[rowIndex]);
		if ((viewsForSelectRow != null) && (labelResIds != null)) {
			TextView titleView = (TextView) viewsForSelectRow[0];
			titleView.setText(labelResIds[0]);
			String[] valueTexts = getResources().getStringArray(queryId);
			int size = valueTexts.length;
			if (size > 0) {
				int valueIndex = this.prefs.getInt(key, 0);
				if (valueIndex < size) {
					TextView valueView = (TextView) viewsForSelectRow[1];
					valueView.setText(valueTexts[valueIndex]);
				}
			}
		}
	}

	/**
	 * Picks the exit message and sets exiting when needExit is true, otherwise uses
	 * errorMessageRes. The dialog is not built once the activity is finishing, because a dialog
	 * cannot be attached to a window that is going away. It cannot be cancelled; only the confirm
	 * button with CancelListener closes it.
	 */
	private void showConnectionDialog(boolean needExit) {
		int message;
		if (needExit) {
			message = R.string.alert_connect_exit;
			this.exiting = true;
			if (CommonUtil.isAdEnabled((Context) this)) {
				AdProviderFactory.createProvider();
				int delay = this.delayMillis;
			}
		} else {
			message = this.errorMessageRes;
		}
		if (!isFinishing()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(message)
					.setCancelable(false)
					.setTitle(R.string.common_title_notice)
					.setNegativeButton(R.string.confirm,
							new CancelListener(this));
			dialog.create().show();
		}
	}

	/**
	 * Maps an item code to label resources: one id for a title or two ids for a title and summary.
	 * Only the code array of the current classify is searched, and the loop stops at the first
	 * match. Unknown codes and screens without an array return null; for example classify 0 with
	 * code 18 gives a one-element array.
	 */
	private int[] getLabelResIds(int code) {
		int[] labelResIds = null;
		if (this.classify == 0) {
			int length = generalItemCodes.length;
			for (int i = 0; i < length; i++) {
				if (code != generalItemCodes[i]) {
					continue;
				}
				switch (generalItemCodes[i]) {
				case 1:
					labelResIds = new int[] { R.string.auto_reco_title,
							R.string.auto_reco_summ };
					break;
				case 2:
					labelResIds = new int[] { R.string.detail_shake_title,
							R.string.detail_shake_summ };
					break;
				case 17:
					labelResIds = new int[] { R.string.open_floating_title,
							R.string.open_floating_summ };
					break;
				case 18:
					labelResIds = new int[] { R.string.desktop_display_title };
					break;
				case 20:
					labelResIds = new int[] { R.string.wifi_control_voice_title,
							R.string.wifi_control_voice_summ };
					break;
				case 21:
					labelResIds = new int[] { R.string.net_control_voice_title,
							R.string.net_control_voice_summ };
					break;
				case 25:
					labelResIds = new int[] { R.string.detail_shake_area_label };
					break;
				case 32:
					labelResIds = new int[] { R.string.automatic_chat_title,
							R.string.automatic_chat_summ };
					break;
				case 24:
					labelResIds = new int[] { R.string.voice_tip_open,
							R.string.voice_tips_summ_1 };
					break;
				case 34:
					labelResIds = new int[] { R.string.bluetooth_voice_open,
							R.string.bluetooth_voice_summ };
					break;
				case 16:
					labelResIds = new int[] { R.string.detail_black_white_nametitle };
					break;
				case 22:
					labelResIds = new int[] { R.string.not_disturb_setting };
					break;
				case 5:
					labelResIds = new int[] { R.string.float_icon_edit };
					break;
				case 23:
					labelResIds = new int[] { R.string.text_size_setting };
					break;
				case 36:
					labelResIds = new int[] { R.string.headset_open,
							R.string.headset_summ };
					break;
				default:
				}
				break;
			}
		}
		// Separate if blocks instead of else-if are still exclusive, because classify holds
		// exactly one value.
		if (this.classify == 9) {
			int length = ttsItemCodes.length;
			for (int i = 0; i < length; i++) {
				if (code != ttsItemCodes[i]) {
					continue;
				}
				switch (ttsItemCodes[i]) {
				case 1:
					labelResIds = new int[] { R.string.setting_name };
					break;
				case 2:
					labelResIds = new int[] { R.string.setting_tts_engine };
					break;
				case 3:
					labelResIds = new int[] { R.string.voice_iflytek_title };
					break;
				case 4:
					labelResIds = new int[] { R.string.voice_sndatek_title };
					break;
				case 6:
					labelResIds = new int[] { R.string.new_engine_title };
					break;
				case 7:
					labelResIds = new int[] { R.string.continues_recog_title,
							R.string.continues_recog_summ };
					break;
				case 8:
					labelResIds = new int[] { R.string.wakeup_voice_title };
					break;
				case 35:
					labelResIds = new int[] { R.string.discern_accelerated_title };
					break;
				default:
				}
				break;
			}
		}
		if (this.classify == 16) {
			int length = detailLinkCodes.length;
			for (int i = 0; i < length; i++) {
				if (code != detailLinkCodes[i]) {
					continue;
				}
				switch (detailLinkCodes[i]) {
				case 1:
					labelResIds = new int[] { R.string.detail_phone_title };
					break;
				case 2:
					labelResIds = new int[] { R.string.detail_message_title };
					break;
				case 3:
					labelResIds = new int[] { R.string.detail_map_title };
					break;
				case 4:
					labelResIds = new int[] { R.string.detail_music_title };
					break;
				case 5:
					labelResIds = new int[] { R.string.detail_memo_title };
					break;
				case 6:
					labelResIds = new int[] { R.string.detail_search_title };
					break;
				default:
				}
				break;
			}
		}
		if (this.classify == 2) {
			int length = singleItemCodes.length;
			for (int i = 0; i < length; i++) {
				if (code != singleItemCodes[i]) {
					continue;
				}
				switch (singleItemCodes[i]) {
				case 1:
					labelResIds = new int[] { R.string.setting_auto_dial,
							R.string.setting_auto_dial_mes };
					break;
				default:
				}
				break;
			}
		}
		if (this.classify == 5) {
			int length = helpItemCodes.length;
			for (int i = 0; i < length; i++) {
				if (code != helpItemCodes[i]) {
					continue;
				}
				switch (helpItemCodes[i]) {
				case 1:
					labelResIds = new int[] { R.string.setting_help_title };
					break;
				case 2:
					labelResIds = new int[] { R.string.setting_help_info_title };
					break;
				default:
				}
				break;
			}
		}
		return labelResIds;
	}

	/**
	 * Returns the title, summary and check box of a check row in that order. Entries can be null
	 * when the row lacks an id; the array itself is null only for a null row.
	 */
	protected static View[] findCheckRowViews(View row) {
		View[] rowViews = null;
		if (row != null) {
			View mainText = row.findViewById(R.id.detail_check_title);
			View subText = row.findViewById(R.id.detail_check_summary);
			View checkBox = row.findViewById(R.id.detail_check_box);
			rowViews = new View[] { mainText, subText, checkBox, };
		}
		return rowViews;
	}

	/**
	 * Returns null for a null row or when the row has no detail_title view; callers skip such
	 * rows.
	 */
	protected static TextView findTitleText(View row) {
		TextView titleText = null;
		if (row != null) {
			titleText = (TextView) row.findViewById(R.id.detail_title);
		}
		return titleText;
	}

	static void applyTextSize() {
		if (emptyMarkerTwo != null) {
			EmptyMarkerTwo marker = emptyMarkerTwo;
		}
	}

	/**
	 * Shows rows[2] and rows[3] (language and speed) and both dividers only for engine index 3 or
	 * 4, the indices for which onClick opens a voice dialog or an external config screen; every
	 * other index hides them with GONE so they take no space.
	 */
	private void setExtraRowsVisible(int engineIndex) {
		int visibility = View.GONE;
		if ((engineIndex == 3)
				|| (engineIndex == 4)) {
			visibility = View.VISIBLE;
		}
		this.rows[2].setVisibility(visibility);
		this.rows[3].setVisibility(visibility);
		this.dividerTop.setVisibility(visibility);
		this.dividerBottom.setVisibility(visibility);
	}

	/**
	 * Reads the stored state for an item code and draws the matching icon. Each code has its own
	 * key and default: open_floating and the voice-tip key default to 1 (on) and the rest to 0.
	 * Codes without a key keep state 0. ToggleClickListener receives the code and the box so a tap
	 * can change the stored state.
	 */
	private void bindCheckBox(CheckBox checkBox, int value) {
		if (checkBox != null) {
			int iconState = 0;
			if (this.classify == 0) {
				if (value == 1) {
					iconState = this.prefs
							.getInt(AppConstants.autoRecoKey,
									0);
				}
				if (value == 2) {
					iconState = this.prefs
							.getInt(AppConstants.shakeKey,
									0);
				}
				if (value == 17) {
					iconState = this.prefs.getInt("open_floating",
							1);
				}
				if (value == 20) {
					iconState = this.prefs
							.getInt(AppConstants.wifiControlKey,
									0);
				}
				if (value == 21) {
					iconState = this.prefs
							.getInt(AppConstants.netControlKey,
									0);
				}
				if (value == 32) {
					iconState = this.prefs
							.getInt(AppConstants.automaticChatKey,
									0);
				}
				if (value == 34) {
					iconState = this.prefs
							.getInt(AppConstants.bluetoothVoiceOpenKey,
									0);
				}
				if (value == 24) {
					iconState = this.prefs
							.getInt(AppConstants.voiceTipOpenKey,
									1);
				}
				if (value == 36) {
					iconState = this.prefs
							.getInt(AppConstants.headsetKey,
									0);
				}
			} else {
				// On the classify 2 screen the only toggle is code 1, backed by the auto-dial key.
				if (this.classify == 2) {
					if (value == 1) {
						iconState = this.prefs.getInt(
								AppConstants.autoDialKey,
								0);
					}
				}
			}
			setCheckBoxIcon(checkBox, iconState);
			checkBox.setOnClickListener(new ToggleClickListener(this, value,
					checkBox));
		}
	}

	static void applyFloatingIconSize() {
		if (emptyMarker != null) {
			EmptyMarker marker = emptyMarker;
		}
	}

	/**
	 * Returns title, value text and arrow of a select row in that order; index 1 is where stored
	 * choices are shown.
	 */
	protected static View[] findSelectRowViews(View row) {
		View[] rowViews = null;
		if (row != null) {
			View mainText = row.findViewById(R.id.detail_title);
			View valueText = row.findViewById(R.id.detail_select_value);
			View arrow = row.findViewById(R.id.detail_select_arrow);
			rowViews = new View[] { mainText, valueText, arrow, };
		}
		return rowViews;
	}

	/**
	 * Every row must exist in the chosen layout, because each entry is dereferenced here to attach
	 * this activity as its listener.
	 */
	private void bindRowClicks() {
		int length = this.rows.length;
		for (int i = 0; i < length; i++) {
			LinearLayout row = this.rows[i];
			row.setOnClickListener(this);
		}
	}

	/**
	 * Fills each row of the current screen by walking its code array, so row i is labelled with
	 * code i. Check rows need exactly two label ids, plain title rows exactly one, and select rows
	 * show a value from a string array; any row failing these checks is skipped with continue so
	 * the other rows are still filled.
	 */
	private void populateRows() {
		if (this.classify == 0) {
			for (int i = 0, length = generalItemCodes.length; i < length; i++) {
				int[] labelResIds = getLabelResIds(generalItemCodes[i]);
				if ((generalItemCodes[i] == 1) || (generalItemCodes[i] == 2)
						|| (generalItemCodes[i] == 9)
						|| (generalItemCodes[i] == 17)
						|| (generalItemCodes[i] == 19)
						|| (generalItemCodes[i] == 20)
						|| (generalItemCodes[i] == 21)
						|| (generalItemCodes[i] == 32)
						|| (generalItemCodes[i] == 24)
						|| (generalItemCodes[i] == 34)
						|| (generalItemCodes[i] == 36)) {
					View[] views = findCheckRowViews(this.rows[i]);
					if ((views == null) || (labelResIds == null)
							|| (labelResIds.length != 2)) {
						continue;
					}
					TextView titleText = (TextView) views[0];
					titleText.setText(labelResIds[0]);
					TextView summText = (TextView) views[1];
					summText.setText(labelResIds[1]);
					CheckBox checkBox = (CheckBox) views[2];
					if (checkBox != null) {
						bindCheckBox(checkBox, generalItemCodes[i]);
					}
				} else if (generalItemCodes[i] == 25) {
					View[] views = findSelectRowViews(this.rows[i]);
					if ((views == null) || (labelResIds == null)) {
						continue;
					}
					TextView titleText = (TextView) views[0];
					titleText.setText(labelResIds[0]);
					String[] valueTexts = getResources().getStringArray(
							R.array.detail_shake_area_value);
					int length1 = valueTexts.length;
					if (length1 > 0) {
						int valueIndex = this.prefs
								.getInt(AppConstants.shakeThresholdKey,
										0);
						if ((valueIndex >= length1)) {
							continue;
						}
						TextView valueView = (TextView) views[1];
						valueView.setText(valueTexts[valueIndex]);
					}
				} else if (generalItemCodes[i] == 23) {
					// Index 13 is text_size_row, matching code 23's position in generalItemCodes.
					setRowValue(AppConstants.textSizeSelectKey,
							R.array.text_size_setting_option, 13, labelResIds);
				} else if (generalItemCodes[i] == 18) {
					// Besides showing the value, the stored desktop-display setting (default 1) is
					// sent to FloatService each time the screen is filled, so the service matches
					// what the row shows.
					setRowValue("only_desktop_display",
							R.array.desktop_display_option, 3, labelResIds);
					int onlyDesktopDisplay = this.prefs.getInt(
							"only_desktop_display", 1);
					sendFloatOperation("only_desktop_display",
							onlyDesktopDisplay);

				} else if (generalItemCodes[i] == 5) {
					// Index 12 is clear_float_icon_row, matching code 5's position in
					// generalItemCodes.
					setRowValue("FL0AT_1C0N_SIZE_S1GN",
							R.array.float_icon_size_option, 12, labelResIds);
				} else {
					// Remaining general codes, such as 16 and 22, only need a title; rows with a
					// summary id are skipped here.
					if ((labelResIds == null) || (labelResIds.length != 1)) {
						continue;
					}
					TextView titleText = findTitleText(this.rows[i]);
					if (titleText == null) {
						continue;
					}
					titleText.setText(labelResIds[0]);
				}
			}
		} else {
			if (this.classify == 2) {
				for (int i = 0, length = singleItemCodes.length; i < length; i++) {
					int[] labelResIds = getLabelResIds(singleItemCodes[i]);
					if (singleItemCodes[i] != 1) {
						continue;
					}
					View[] views = findCheckRowViews(this.rows[i]);
					if ((views == null) || (labelResIds == null)
							|| (labelResIds.length != 2)) {
						continue;
					}
					TextView titleText = (TextView) views[0];
					titleText.setText(labelResIds[0]);
					TextView summText = (TextView) views[1];
					summText.setText(labelResIds[1]);
					CheckBox checkBox = (CheckBox) views[2];
					if (checkBox != null) {
						bindCheckBox(checkBox, singleItemCodes[i]);
					}
				}
			} else if (this.classify == 5) {
				for (int i = 0, length = helpItemCodes.length; i < length; i++) {
					int[] labelResIds = getLabelResIds(helpItemCodes[i]);
					TextView titleText = findTitleText(this.rows[i]);
					if ((titleText == null) || (labelResIds == null)
							|| (labelResIds.length != 1)) {
						continue;
					}
					titleText.setText(labelResIds[0]);
				}
			} else if (this.classify == 9) {
				for (int i = 0, length = ttsItemCodes.length; i < length; i++) {
					int[] labelResIds = getLabelResIds(ttsItemCodes[i]);
					if (ttsItemCodes[i] == 7) {
						View[] views = findCheckRowViews(this.rows[i]);
						if ((views == null) || (labelResIds == null)
								|| (labelResIds.length != 2)) {
							continue;
						}
						TextView titleText = (TextView) views[0];
						titleText.setText(labelResIds[0]);
						TextView summText = (TextView) views[1];
						summText.setText(labelResIds[1]);
						CheckBox checkBox = (CheckBox) views[2];
						if (checkBox != null) {
							bindCheckBox(checkBox, ttsItemCodes[i]);
						}
					} else if (ttsItemCodes[i] == 6) {
						// Index 4 is new_voice_recog_row, matching code 6 in ttsItemCodes.
						setRowValue(AppConstants.newVoiceRecogEngineKey,
								R.array.new_engine_value, 4, labelResIds);
					} else if (ttsItemCodes[i] == 8) {
						// Index 5 is wakeup_voice_row, matching code 8 in ttsItemCodes.
						setRowValue(AppConstants.wakeupTypeKey,
								R.array.wakeup_voice_value, 5, labelResIds);
					} else {
						if (ttsItemCodes[i] == 2) {
							View[] rowViews = findSelectRowViews(this.rows[i]);
							if ((rowViews == null) || (labelResIds == null)) {
								continue;
							}
							TextView titleView = (TextView) rowViews[0];
							titleView.setText(labelResIds[0]);
							String[] ttsValues = getResources()
									.getStringArray(R.array.setting_tts_value);
							int engineSize = ttsValues.length;
							if (engineSize <= 0) {
								continue;
							}
							int engineIndex = this.prefs
									.getInt(TtsConstants.ttsEngineKey,
											0);
							// Visibility is applied before the range check, so the language and
							// speed rows follow the stored engine even when its name cannot be
							// shown; engine 3 makes them visible.
							setExtraRowsVisible(engineIndex);
							if (engineIndex >= engineSize) {
								continue;
							}
							TextView valueView = (TextView) rowViews[1];
							valueView.setText(ttsValues[engineIndex]);
						} else if (ttsItemCodes[i] == 35) {
							// Index 6 is discern_accelerated_row, matching code 35 in
							// ttsItemCodes.
							setRowValue(AppConstants.discernAcceleratedKey,
									R.array.discern_accelerated_value, 6,
									labelResIds);
						} else {
							// Codes 1, 3 and 4 land here and only get a title.
							if ((labelResIds == null) || (labelResIds.length != 1)) {
								continue;
							}
							TextView titleText = findTitleText(this.rows[i]);
							if (titleText == null) {
								continue;
							}
							titleText.setText(labelResIds[0]);
						}
					}
				}
			} else if (this.classify == 16) {
				for (int i = 0, length = detailLinkCodes.length; i < length; i++) {
					int[] labelResIds = getLabelResIds(detailLinkCodes[i]);
					TextView titleText = findTitleText(this.rows[i]);
					if ((titleText == null) || (labelResIds == null)
							|| (labelResIds.length != 1)) {
						continue;
					}
					titleText.setText(labelResIds[0]);
				}
			}
		}
	}

	/**
	 * Needs contactsJson from uploadContacts. Each call installs a new ProgressHandler and shows
	 * dialog 0, so onCreateDialog builds it the first time and onPrepareDialog resets it on every
	 * showing. A missing or empty JSON shows a long toast instead.
	 */
	final void startSyncDialog() {
		if ((this.contactsJson != null) && (!this.contactsJson.equals(""))) {
			this.timeoutHandler = new ProgressHandler(this);
			if (!isFinishing()) {
				showDialog(0);
			}
		} else {
			CharSequence text = getString(R.string.contact_load_failed);
			Toast.makeText(this, text,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Static entry to show the exit variant of the notice dialog.
	 */
	static void showExitDialog(DetailSettingsActivity activity) {
		activity.showConnectionDialog(true);
	}

	/**
	 * Loads the contacts JSON and count, then checks the "contacts" array. An empty array shows a
	 * notice and stops. A parse failure is reported to analytics and the flow goes on to the
	 * network check. Off Wi-Fi the user must confirm through SyncAnywayListener; on Wi-Fi the sync
	 * dialog starts at once.
	 */
	public final void uploadContacts() {
		this.contactsJson = AsrManager.getInstance()
				.getContactsJson(1);
		this.maxProgress = AsrManager.getInstance()
				.getContactCount();
		try {
			JSONArray contacts = new JSONObject(this.contactsJson)
					.getJSONArray("contacts");
			new AudioFileUtil();
			if (contacts.length() == 0) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(R.string.sync_contacts_prompt)
						.setCancelable(false)
						.setTitle(R.string.common_title_notice)
						.setNegativeButton(R.string.confirm,
								new CancelClickListener(this));
				dialog.create().show();
				return;
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackEvent(getApplicationContext(), "DetailSettingsActivity", CommonUtil.stackTraceToString(e));
		}
		// Only the Wi-Fi network type skips the confirmation; every other type asks first.
		if (AsrRecognizer.getConfig().getNetworkType() != NetworkType.wifi) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(R.string.sync_with_wifi_notice)
					.setTitle(R.string.common_title_notice)
					.setCancelable(false)
					.setPositiveButton(R.string.confirm,
							new SyncAnywayListener(this))
					.setNegativeButton(R.string.cancel,
							new CancelClickListener(this));
			dialog.create().show();
		} else {
			startSyncDialog();
		}
	}

	/**
	 * Writes the same state under both keys, each committed at once, then redraws the check box
	 * found inside the row. A null row writes nothing, so both keys keep their old values.
	 */
	protected final void saveCheckState(View checkRowView, String key1,
			String key2, int newState) {
		if (checkRowView != null) {
			this.prefsEditor.putInt(key1, newState).commit();

			this.prefsEditor.putInt(key2, newState).commit();

			CheckBox checkBox = (CheckBox) checkRowView
					.findViewById(R.id.detail_check_box);
			setCheckBoxIcon(checkBox, newState);
		}
	}

	@Override
	public void onClick(View view) {
		// Every exception in the handlers below is caught and reported to analytics, so a failing
		// row action leaves the screen open.
		try {
			int viewId = view.getId();
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			if (this.classify == 0) {
				if (viewId == R.id.first_item_row) {
					String key = AppConstants.autoRecoKey;
				}
				if (viewId == R.id.second_item_row) {
					String key = AppConstants.shakeKey;
				}
				// Passes the wifi value as the main value and the net value as the other one to
				// saveFloatingToggle.
				if (viewId == R.id.wifi_control_voice_row) {
					String key = AppConstants.wifiControlKey;
					int openValue = this.prefs
							.getInt(AppConstants.wifiControlKey,
									0);
					int netControlOpen = this.prefs.getInt(
							AppConstants.netControlKey,
							0);
					saveFloatingToggle(openValue, netControlOpen);
				}
				// Same call with roles swapped: the net value is the main value and the wifi value
				// the other one, whatever the local names say.
				if (viewId == R.id.net_control_voice_row) {
					String key = AppConstants.netControlKey;
					int netControlOpen = this.prefs
							.getInt(AppConstants.wifiControlKey,
									0);
					int openValue = this.prefs
							.getInt(AppConstants.netControlKey,
									0);
					saveFloatingToggle(openValue, netControlOpen);
				}
				if (viewId == R.id.text_size_row) {
					// Text size and shake threshold both use handleType 6 for their choice
					// listener.
					showSingleChoiceDialog(dialog,
							AppConstants.textSizeSelectKey,
							R.string.detail_text_size_title,
							R.array.text_size_setting_option, 6);
				}
				if (viewId == R.id.shake_limit_row) {
					showSingleChoiceDialog(dialog,
							AppConstants.shakeThresholdKey,
							R.string.detail_shake_area_title,
							R.array.detail_shake_area_value, 6);
				}
				if (viewId == R.id.automatic_chat_row) {
					String key = AppConstants.automaticChatKey;
				}
				if (viewId == R.id.voice_tip_open_row) {
					String key = AppConstants.voiceTipOpenKey;
				}
				if (viewId == R.id.bluetooth_voice_open_row) {
					String key = AppConstants.bluetoothVoiceOpenKey;
				}
				if (viewId == R.id.black_white_name_row) {
					Intent intent = new Intent(this,
							BlackListMainActivity.class);
					startActivity(intent);
				}
				if (viewId == R.id.not_disturb_row) {
					Intent intent = new Intent(this, NotDisturbActivity.class);
					startActivity(intent);
				}
				if (viewId == R.id.clear_float_icon_row) {
					// Float icon size uses handleType 12 with the options array that populateRows
					// shows for row 12.
					showSingleChoiceDialog(dialog,
							"FL0AT_1C0N_SIZE_S1GN",
							R.string.float_icon_edit_title,
							R.array.float_icon_size_option, 12);
				}
			} else if (this.classify == 2) {
				if (viewId == R.id.first_item_row) {
					String key = AppConstants.autoDialKey;
				}
			} else if (this.classify == 5) {
				if (viewId == R.id.first_item_row) {
					Intent intent = new Intent(this, HelpCmdActivity.class);
					startActivity(intent);
				}
				if (viewId == R.id.second_item_row) {
					Intent intent = new Intent(this, HelpActivity.class);
					startActivity(intent);
				}
			} else if (this.classify == 9) {
				if (viewId == R.id.setting_name_row) {
					Intent intent = new Intent(this, SettingNameActivity.class);
					startActivity(intent);
				}
				int selectValue;
				// TtsEngineClickListener gets the previously stored engine so it can compare it
				// with the new choice.
				if (viewId == R.id.select_engine_row) {
					if (this.prefs == null) {
						this.prefs = getSharedPreferences(AppConstants.prefsName, 0);
					}
					selectValue = this.prefs.getInt(TtsConstants.ttsEngineKey,
							0);
					dialog.setTitle(R.string.setting_tts_select_title);
					dialog.setSingleChoiceItems(R.array.setting_tts_value,
							selectValue,
							new TtsEngineClickListener(this, selectValue));
					dialog.setNegativeButton(R.string.cancel, null);
					dialog.create().show();
				}
				if (viewId == R.id.select_language_row) {
					if (this.prefs == null) {
						this.prefs = getSharedPreferences(AppConstants.prefsName, 0);
					}
					int ttsEngine = this.prefs.getInt(TtsConstants.ttsEngineKey,
							0);
					// Engines 0 to 2 only show a toast. Engine 3 offers a voice list with no
					// cancel button, which closes by choosing or going back. Engine 4 opens the
					// external TTS config screen when that package is installed.
					switch (ttsEngine) {
					case 0: {
						String text = getString(R.string.third_engine);
						CommonUtil.showToast(this, text);
						break;
					}
					case 1: {
						String toastText = getString(R.string.third_engine);
						CommonUtil.showToast(this, toastText);
						break;
					}
					case 2: {
						String toastText = getString(R.string.third_engine);
						CommonUtil.showToast(this, toastText);
						break;
					}
					case 3: {
						int voice = this.prefs.getInt(AppConstants.voiceIflyPersonKey,
								0);
						dialog.setTitle(R.string.select_voice_title);
						dialog.setSingleChoiceItems(R.array.voice_iflytek_person,
								voice,
								new SaveChoiceListener(this));
						dialog.create().show();
						break;
					}
					case 4: {
						boolean installed = TtsUtils.isPackageInstalled(
								VoiceApplication.getInstance(),
								"com.snda.tts.service");
						if (installed) {
							Intent intent = new Intent();
							intent.setClassName("com.snda.tts.service",
									"com.snda.tts.config.TtsConfig");
							startActivity(intent);
						} else {
							String text = getString(R.string.third_engine);
							CommonUtil.showToast(this, text);
						}
						break;
					}
					default:
						break;
					}
				}
				if (viewId == R.id.select_speed_row) {
					if (this.prefs == null) {
						this.prefs = getSharedPreferences(
								AppConstants.prefsName, 0);
					}
					int ttsEngine = this.prefs.getInt(
							TtsConstants.ttsEngineKey,
							0);
					SeekBar seekBar = null;
					TextView speedTextView = null;
					// Only engine 3 gets an in-app speed dialog; engine 4 defers to the external
					// config screen, and the rest show a toast.
					switch (ttsEngine) {
					case 0: {
						AppManager.getInstance();
						AppManager.getInstalledAppsJson();
						String text = getString(R.string.third_engine);
						CommonUtil.showToast(this, text);
						break;
					}
					case 1: {
						String toastText = getString(R.string.third_engine);
						CommonUtil.showToast(this, toastText);
						break;
					}
					case 2: {
						String toastText = getString(R.string.third_engine);
						CommonUtil.showToast(this, toastText);
						break;
					}
					case 3: {
						if (this.prefs == null) {
							this.prefs = getSharedPreferences(
									AppConstants.prefsName, 0);
						}
						this.seekValue = this.prefs.getInt(
								AppConstants.voiceIflySpeedKey,
								0);
						View seekLayout = getLayoutInflater().inflate(
								R.layout.seekbar_dialog, null);
						seekBar = (SeekBar) seekLayout.findViewById(R.id.speed_seek_bar);
						speedTextView = (TextView) seekLayout.findViewById(R.id.speed_value_text);
						// A stored 0 means no speed was saved yet, so the bar and label start at
						// 68.
						if (this.seekValue == 0) {
							seekBar.setProgress(68);
							speedTextView.setText("68");
						} else {
							seekBar.setProgress(this.seekValue);
							speedTextView.setText("" + this.seekValue);
						}
						// SeekBarListener keeps the label in step while dragging;
						// SaveProgressListener stores the value only when OK is pressed.
						seekBar.setOnSeekBarChangeListener(new SeekBarListener(
								this, speedTextView));
						dialog.setTitle(R.string.voice_speed_select_title);
						dialog.setView(seekLayout);
						dialog.setPositiveButton(R.string.dialog_ok,
								new SaveProgressListener(this));
						dialog.setNegativeButton(R.string.dialog_cancel, null);
						dialog.create().show();
						break;
					}
					case 4: {
						boolean installed = TtsUtils.isPackageInstalled(
								VoiceApplication.getInstance(),
								"com.snda.tts.service");
						if (installed) {
							Intent intent = new Intent();
							intent.setClassName("com.snda.tts.service",
									"com.snda.tts.config.TtsConfig");
							startActivity(intent);
						} else {
							String text = getString(R.string.third_engine);
							CommonUtil.showToast(this, text);
						}
						break;
					}
					default:
						break;
					}
				}
				if (viewId == R.id.new_voice_recog_row) {
					// The voice engine, wake-up and accelerated choices pass handleTypes 4, 5 and
					// 6.
					showSingleChoiceDialog(dialog,
							AppConstants.newVoiceRecogEngineKey,
							R.string.engine_choice_title,
							R.array.new_engine_value, 4);
				}
				if (viewId == R.id.wakeup_voice_row) {
					showSingleChoiceDialog(dialog,
							AppConstants.wakeupTypeKey,
							R.string.wakeup_voice_select_title,
							R.array.wakeup_voice_value, 5);
				}
				if (viewId == R.id.discern_accelerated_row) {
					showSingleChoiceDialog(dialog,
							AppConstants.discernAcceleratedKey,
							R.string.discern_accelerated_select_title,
							R.array.discern_accelerated_value, 6);
				}
			} else if (this.classify == 16) {
				// Each detail-link row opens its own activity; the view id alone picks the target.
				if (viewId == R.id.detail_phone_row) {
					Intent intent = new Intent(this, DetailPhoneActivity.class);
					startActivity(intent);
				}
				if (viewId == R.id.detail_message_row) {
					Intent intent = new Intent(this, DetailSmsActivity.class);
					startActivity(intent);
				}
				if (viewId == R.id.detail_map_row) {
					Intent intent = new Intent(this, DetailMapActivity.class);
					startActivity(intent);
				}
				if (viewId == R.id.detail_music_row) {
					Intent intent = new Intent(this, DetailMusicActivity.class);
					startActivity(intent);
				}
				if (viewId == R.id.detail_memo_row) {
					Intent intent = new Intent(this, DetailMemoAvtivity.class);
					startActivity(intent);
				}
				if (viewId == R.id.detail_search_row) {
					Intent intent = new Intent(this, DetailSearchActivity.class);
					startActivity(intent);
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackEvent(VoiceApplication.getInstance(), "DetailSettingsActivity", CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * Order matters: prefs and prefsEditor must exist before populateRows reads stored values, and
	 * rows must be filled before populateRows and bindRowClicks use them. An unknown classify
	 * finishes and returns before any view is looked up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.classify = getIntent().getIntExtra("classify", 16);
		this.prefs = getSharedPreferences(AppConstants.prefsName,
				0);
		this.prefsEditor = this.prefs.edit();
		this.mainHandler = new Handler();

		int titleId;
		if (this.classify == 0) {
			setContentView(R.layout.detail_settings_general);
			titleId = R.string.setting_title;
		} else if (this.classify == 2) {
			setContentView(R.layout.detail_settings_single);
			titleId = R.string.setting_detail_dial_title;
		} else if (this.classify == 5) {
			setContentView(R.layout.detail_settings_help);
			titleId = R.string.setting_detail_help_title;
		} else if (this.classify == 9) {
			setContentView(R.layout.detail_settings_tts);
			titleId = R.string.advance_setting;
		} else if (this.classify == 16) {
			setContentView(R.layout.detail_settings_link);
			titleId = R.string.setting_detail_help_title;
		} else {
			finish();
			titleId = -1;
			return;
		}

		if (this.classify == 0) {
			// The rows assigned here must keep the order of generalItemCodes, since populateRows
			// and setRowValue address rows by that index.
			this.rows = new LinearLayout[generalItemCodes.length];
			this.rows[0] = ((LinearLayout) findViewById(R.id.first_item_row));
			this.rows[1] = ((LinearLayout) findViewById(R.id.second_item_row));
			this.rows[2] = ((LinearLayout) findViewById(R.id.open_floating_row));
			this.rows[3] = ((LinearLayout) findViewById(R.id.desktop_display_row));
			this.rows[4] = ((LinearLayout) findViewById(R.id.wifi_control_voice_row));
			this.rows[5] = ((LinearLayout) findViewById(R.id.net_control_voice_row));
			this.rows[6] = ((LinearLayout) findViewById(R.id.shake_limit_row));
			this.rows[7] = ((LinearLayout) findViewById(R.id.automatic_chat_row));
			this.rows[8] = ((LinearLayout) findViewById(R.id.voice_tip_open_row));
			this.rows[9] = ((LinearLayout) findViewById(R.id.bluetooth_voice_open_row));
			this.rows[10] = ((LinearLayout) findViewById(R.id.black_white_name_row));
			this.rows[11] = ((LinearLayout) findViewById(R.id.not_disturb_row));
			this.rows[12] = ((LinearLayout) findViewById(R.id.clear_float_icon_row));
			this.rows[13] = ((LinearLayout) findViewById(R.id.text_size_row));
			this.rows[14] = ((LinearLayout) findViewById(R.id.headset_open_row));
		} else if (this.classify == 9) {
			this.rows = new LinearLayout[ttsItemCodes.length];
			this.rows[0] = ((LinearLayout) findViewById(R.id.setting_name_row));
			this.rows[1] = ((LinearLayout) findViewById(R.id.select_engine_row));
			this.rows[2] = ((LinearLayout) findViewById(R.id.select_language_row));
			this.rows[3] = ((LinearLayout) findViewById(R.id.select_speed_row));
			this.rows[4] = ((LinearLayout) findViewById(R.id.new_voice_recog_row));
			this.rows[5] = ((LinearLayout) findViewById(R.id.wakeup_voice_row));
			this.rows[6] = ((LinearLayout) findViewById(R.id.discern_accelerated_row));
			// Dividers are looked up only on this screen, which is the only one that calls
			// setExtraRowsVisible.
			this.dividerTop = findViewById(R.id.extra_divider_top);
			this.dividerBottom = findViewById(R.id.extra_divider_bottom);
		} else if (this.classify == 16) {
			this.rows = new LinearLayout[detailLinkCodes.length];
			this.rows[0] = ((LinearLayout) findViewById(R.id.detail_phone_row));
			this.rows[1] = ((LinearLayout) findViewById(R.id.detail_message_row));
			this.rows[2] = ((LinearLayout) findViewById(R.id.detail_map_row));
			this.rows[3] = ((LinearLayout) findViewById(R.id.detail_music_row));
			this.rows[4] = ((LinearLayout) findViewById(R.id.detail_memo_row));
			this.rows[5] = ((LinearLayout) findViewById(R.id.detail_search_row));

		} else if (this.classify == 2) {
			this.rows = new LinearLayout[singleItemCodes.length];
			this.rows[0] = ((LinearLayout) findViewById(R.id.first_item_row));
		} else if (this.classify == 5) {
			this.rows = new LinearLayout[helpItemCodes.length];
			this.rows[0] = ((LinearLayout) findViewById(R.id.first_item_row));
			this.rows[1] = ((LinearLayout) findViewById(R.id.second_item_row));
		}

		populateRows();
		bindRowClicks();

		this.titleButton = ((MMImageButton) findViewById(R.id.title_left_button));
		this.hiddenTitleButton = ((MMImageButton) findViewById(R.id.title_hidden_button));
		this.titleText = ((TextView) findViewById(R.id.title_text));
		// The hidden button stays invisible; the left button is hidden, then shown again as a back
		// button with BackClickListener.
		this.hiddenTitleButton.setVisibility(View.INVISIBLE);
		this.titleButton.setVisibility(View.INVISIBLE);
		this.titleText.setText(titleId);
		this.titleButton.setVisibility(View.VISIBLE);
		this.titleButton.setBackgroundResource(R.drawable.button_back);
		this.titleButton.resetText();
		this.titleClickListener = new BackClickListener(this);
		this.titleButton.setOnClickListener(this.titleClickListener);
	}

	/**
	 * Id 0 builds the cancelable horizontal sync dialog with a cancel button; id 1 builds the
	 * non-cancelable exit spinner. Any other id returns null.
	 */
	@Override
	public Dialog onCreateDialog(int reason) {
		Dialog dialog = null;
		switch (reason) {
		case 0:
			this.syncProgressDialog = new ProgressDialog(
					this);
			this.syncProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.syncProgressDialog
					.setTitle(R.string.contact_sync_sevice_sync);
			this.syncProgressDialog.setButton(
					getString(R.string.cancel),
					new SettingsDismissCancelListener(this));
			this.syncProgressDialog.setCancelable(true);
			dialog = this.syncProgressDialog;
			break;
		case 1:
			CharSequence message = getString(R.string.exit_ongoing);
			this.waitDialog = new ProgressDialog(this);
			this.waitDialog.setMessage(message);
			this.waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.waitDialog.setCancelable(false);
			dialog = this.waitDialog;
		}
		return dialog;
	}

	/**
	 * Runs before every showing. For id 0 the maximum is set again, since the contact count can
	 * change between runs, and progress goes back to 0 by adding the negative of its current
	 * value; a new ContactCheckThread is started each time. Id 1 starts a ServerCheckThread.
	 */
	@Override
	public void onPrepareDialog(int reason, Dialog dialog) {
		super.onPrepareDialog(reason, dialog);
		switch (reason) {
		case 0:
			this.syncProgressDialog
					.setMax(this.maxProgress);
			this.syncProgressDialog
					.setOnDismissListener(new DismissListener(this));
			this.syncProgressDialog
					.incrementProgressBy(-this.syncProgressDialog
							.getProgress());
			Thread thread = new ContactCheckThread(this);
			thread.start();
			break;
		case 1:
			new ServerCheckThread(this).start();
		}
	}
}
