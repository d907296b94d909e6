package com.britezo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britezo.AppRun;
import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.database.DatabaseHelper;
import com.britezo.tts.TtsConstants;
import com.britezo.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.prefsName, 0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	private static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The intent the screen started last for the given class. */
	private static Intent startedBy(Activity from, Class<?> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().equals(type.getName()));
		return next;
	}

	private static Intent started(List<Intent> intents, Class<?> type) {
		for (int i = intents.size() - 1; i >= 0; i--) {
			if (intents.get(i).getComponent() != null && intents.get(i).getComponent().getClassName().equals(type.getName())) {
				return intents.get(i);
			}
		}
		throw new AssertionError(type + " not started: " + intents);
	}

	/** The user picks entry index in the choice dialog on screen. */
	private static void pick(int index) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog) {
			shadowOf((AlertDialog) dialog).clickOnItem(index);
		} else {
			ListView list = (ListView) dialog.findViewById(R.id.britezo_list);
			list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
		}
		idle();
	}

	@Test
	public void settingsFromTheMainMenuSaveTheShakeThresholdTheShakeListenerReads() throws Exception {
		AppRun app = AppRun.start();
		app.activity.findViewById(R.id.btn_more).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menu_settings).performClick();
		app.settle();
		SettingsActivity settings = open(SettingsActivity.class, started(app.started, SettingsActivity.class));
		assertFalse(settings.isFinishing());
		settings.findViewById(R.id.ll_close_setting).performClick();
		pick(2);
		assertEquals(2, prefs().getInt(AppConstants.shakeThresholdKey, -1));
		assertEquals(3700, CommonUtil.getAlarmIntervalMs(settings));
	}

	/** The row reads the label; a click on it starts the screen of that name and gives its intent. */
	private static Intent labelled(Activity screen, int row, int labelView, String label, String opened) {
		assertEquals(label, ((TextView) screen.findViewById(row).findViewById(labelView)).getText().toString());
		shadowOf(screen).clearNextStartedActivities();
		screen.findViewById(row).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertTrue(label + " " + next, next != null && next.getComponent().getClassName().endsWith("." + opened));
		return next;
	}

	/** The row reads the label, and a click on it asks for that choice. */
	private static void asks(Activity screen, int row, int labelView, String label) {
		assertEquals(label, ((TextView) screen.findViewById(row).findViewById(labelView)).getText().toString());
		screen.findViewById(row).performClick();
		String asked = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.britezo_alert_message)).getText().toString();
		assertTrue(label + " " + asked, asked.endsWith(label));
	}

	@Test
	public void theRecognitionEngineRowsNameTheEngineThatRecognises() throws Exception {
		AppRun app = AppRun.start();
		SettingsActivity settings = open(SettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("classify", 0));
		View row = settings.findViewById(R.id.setting_voice_rec_engine);
		assertEquals("在线识别", ((TextView) row.findViewById(R.id.it_value)).getText().toString());
		DetailSettingsActivity page = open(DetailSettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DetailSettingsActivity.class).putExtra("classify", 9));
		assertEquals("在线识别", ((TextView) page.findViewById(R.id.new_voice_recog_row)
				.findViewById(R.id.detail_select_value)).getText().toString());
		// the user tries the offline engine, then goes back to the online one
		row.performClick();
		pick(0);
		row.performClick();
		pick(1);
		assertEquals(1, prefs().getInt(AppConstants.newVoiceRecogEngineKey, -1));
		app.say("现在几点");
		assertTrue(app.chat.toString(), app.chat.contains("back: 现在几点"));
	}

	@Test
	public void eachSettingsRowIsLabelledWithWhatItOpens() {
		SettingsActivity settings = open(SettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("classify", 0));
		labelled(settings, R.id.setting_phone_session, R.id.it_label, "电话设置", "DetailPhoneActivity");
		labelled(settings, R.id.other_speak_txt, R.id.it_label, "其他设置", "SettingsOtherSpeakActivity");
		labelled(settings, R.id.setting_memo, R.id.it_label, "备忘录", "MemoActivity");
		labelled(settings, R.id.user_manual_addr, R.id.it_label, "账号绑定", "UserManagerActivity");
		labelled(settings, R.id.setting_advance, R.id.it_label, "高级设置", "SettingsAdvanceActivity");
		labelled(settings, R.id.setting_voice_fb, R.id.it_label, "意见反馈", "ConversationActivity");
		labelled(settings, R.id.setting_about, R.id.it_label, "关于我们", "AboutActivity");
		labelled(settings, R.id.ll_date_manage, R.id.it_label, "流量统计", "TrafficInfoActivity");
		labelled(settings, R.id.setting_app_background, R.id.it_label, "更换背景", "BgActivity2");
		labelled(settings, R.id.ll_recommended, R.id.it_label, "推荐应用", "RecommendedActivity");
		labelled(settings, R.id.setting_des, R.id.it_label, "常见问题", "WebViewActivity");
		labelled(settings, R.id.peoplechangeAll, R.id.it_label, "选择角色", "RoleSelectionActivity");
		asks(settings, R.id.setting_voice_speed, R.id.it_label, "朗读方式");
		asks(settings, R.id.setting_voice_rec_engine, R.id.it_label, "识别引擎");
		asks(settings, R.id.setting_sleep_linear, R.id.it_label, "识别加速");
		assertEquals("唤醒方式", ((TextView) settings.findViewById(R.id.setting_voice_wakeup_toggle)
				.findViewById(R.id.setting_title)).getText().toString());
		View chime = settings.findViewById(R.id.time_related);
		assertEquals("整点报时", ((TextView) chime.findViewById(R.id.setting_title)).getText().toString());
		assertEquals("每到整点播报时间", ((TextView) chime.findViewById(R.id.setting_desc)).getText().toString());
		chime.performClick();
		assertEquals(1, prefs().getInt(AppConstants.integralPointTimeKey, 0));

		NewSettingsActivity page = open(NewSettingsActivity.class);
		assertEquals(0, labelled(page, R.id.settings_classify_row_a, R.id.tv_item, "常规设置", "DetailSettingsActivity")
				.getIntExtra("classify", -1));
		assertEquals(16, labelled(page, R.id.settings_classify_row_b, R.id.tv_item, "功能设置", "DetailSettingsActivity")
				.getIntExtra("classify", -1));
		labelled(page, R.id.traffic_row, R.id.tv_item, "流量统计", "TrafficInfoActivity");

		asks(open(SettingsOtherSpeakActivity.class), R.id.fourRow, R.id.row_label, "搜索引擎");
		open(DetailSearchActivity.class).findViewById(R.id.detail_search_engine_row).performClick();
		assertEquals("选择搜索引擎", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void settingsWithoutThePageExtraCloseAtOnce() {
		// Android skips the rest of the lifecycle of an activity that finishes in onCreate
		assertTrue(Robolectric.buildActivity(SettingsActivity.class).create().get().isFinishing());
	}

	@Test
	public void eachAdvancedSwitchSavesTheKeyItsRowShows() {
		SettingsActivity settings = open(SettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("classify", 0));
		settings.findViewById(R.id.setting_advance).performClick();
		SettingsAdvanceActivity advance = open(SettingsAdvanceActivity.class, startedBy(settings, SettingsAdvanceActivity.class));
		advance.findViewById(R.id.shake_choice_layout).findViewById(R.id.option_check).performClick();
		advance.findViewById(R.id.view_headset).findViewById(R.id.option_check).performClick();
		advance.findViewById(R.id.alarm_volume_layout).findViewById(R.id.option_check).performClick();
		assertEquals(1, prefs().getInt(AppConstants.shakeKey, 0));
		assertEquals(1, prefs().getInt(AppConstants.headsetKey, 0));
		assertEquals(0, prefs().getInt(AppConstants.bluetoothVoiceOpenKey, 0));
		assertEquals(1, prefs().getInt(AppConstants.saveMusicKey, 0));
		assertTrue(CommonUtil.isVibrateEnabled(advance));
		// clicked again, the shake switch goes off
		advance.findViewById(R.id.shake_choice_layout).findViewById(R.id.option_check).performClick();
		assertEquals(0, prefs().getInt(AppConstants.shakeKey, 1));
	}

	@Test
	public void otherSpeakSettingsSaveTheMusicSwitch() {
		SettingsOtherSpeakActivity screen = open(SettingsOtherSpeakActivity.class);
		screen.findViewById(R.id.twoRow).findViewById(R.id.checkbox).performClick();
		assertEquals(1, prefs().getInt(AppConstants.saveMusicKey, 0));
		assertTrue(CommonUtil.isVoiceWakeEnabled());
	}

	@Test
	public void theSearchEngineChosenInTheSettingsBuildsTheSearchAddress() {
		MoreMenuActivity menu = open(MoreMenuActivity.class);
		menu.findViewById(R.id.more_item_more).performClick();
		NewSettingsActivity settings = open(NewSettingsActivity.class, startedBy(menu, NewSettingsActivity.class));
		settings.findViewById(R.id.settings_classify_row_b).performClick();
		DetailSettingsActivity page = open(DetailSettingsActivity.class, startedBy(settings, DetailSettingsActivity.class));
		page.findViewById(R.id.detail_search_row).performClick();
		DetailSearchActivity search = open(DetailSearchActivity.class, startedBy(page, DetailSearchActivity.class));
		search.findViewById(R.id.detail_search_engine_row).performClick();
		pick(2);
		assertEquals(2, prefs().getInt(AppConstants.searchEngineKey, 0));
		assertTrue(CommonUtil.buildSearchUrl("", "天气").startsWith("http://m.cn.bing.com/"));
	}

	@Test
	public void theVoicePageSavesTheSpeechSpeedForTheChosenEngine() {
		DetailSettingsActivity page = open(DetailSettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DetailSettingsActivity.class).putExtra("classify", 9));
		page.findViewById(R.id.select_engine_row).performClick();
		pick(3);
		assertEquals(3, prefs().getInt(TtsConstants.ttsEngineKey, 0));
		page.findViewById(R.id.select_speed_row).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.speed_seek_bar)).setProgress(80);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(80, prefs().getInt(AppConstants.voiceIflySpeedKey, 0));
		assertEquals(80, CommonUtil.getClampedLevel(0));
	}

	@Test
	public void theCustomCallAnnouncementOpensItsTemplateScreen() {
		DetailPhoneActivity phone = open(DetailPhoneActivity.class);
		phone.findViewById(R.id.item_call_format).performClick();
		pick(3);
		assertEquals(3, prefs().getInt(AppConstants.voiceCallFormatKey, -1));
		assertEquals(1, startedBy(phone, SpeakFormatDetailActivity.class).getIntExtra("FORMAT_TYPE", -1));
	}

	@Test
	public void theTemplateScreensContactFieldPicksTheContactItIsSavedFor() {
		CustomCreateFormat screen = open(CustomCreateFormat.class,
				new Intent(RuntimeEnvironment.getApplication(), CustomCreateFormat.class).putExtra("FORMAT_TYPE", 1));
		screen.findViewById(R.id.format_name_text).performClick();
		Intent picker = startedBy(screen, PickContactActivity.class);
		shadowOf(screen).receiveResult(picker, 2, new Intent().putExtra("name", "李四").putExtra("number", "13900000000"));
		((EditText) screen.findViewById(R.id.format_first_edit)).setText("来电话了，");
		screen.findViewById(R.id.desktop_title_bar_right_btn).performClick();
		assertEquals("来电话了，李四", DatabaseHelper.getCustomPrompt(screen, 1, "李四", "13900000000"));
	}

	@Test
	public void theDialPageSwitchesAutomaticDialling() {
		DetailSettingsActivity page = open(DetailSettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DetailSettingsActivity.class).putExtra("classify", 2));
		page.findViewById(R.id.first_item_row).findViewById(R.id.detail_check_box).performClick();
		assertEquals(1, prefs().getInt(AppConstants.autoDialKey, 0));
		// the call job then dials without asking
		assertFalse(CommonUtil.isSilentModeOn());
	}

	@Test
	public void notDisturbTimesMakeTheQuietPeriod() {
		NotDisturbActivity screen = open(NotDisturbActivity.class);
		screen.findViewById(R.id.enable_layout).findViewById(R.id.right_checkbox).performClick();
		assertEquals(1, prefs().getInt(AppConstants.notDisturbSwitchKey, 0));
		Calendar now = Calendar.getInstance();
		setTime(screen, R.id.start_layout, (now.get(Calendar.HOUR_OF_DAY) + 23) % 24);
		setTime(screen, R.id.end_layout, (now.get(Calendar.HOUR_OF_DAY) + 1) % 24);
		assertTrue(CommonUtil.isInQuietPeriod());
		// switched off again, no time is quiet
		screen.findViewById(R.id.enable_layout).findViewById(R.id.right_checkbox).performClick();
		assertFalse(CommonUtil.isInQuietPeriod());
	}

	private static void setTime(Activity screen, int row, int hour) {
		screen.findViewById(row).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void theNameSetForTheUserGreetsThem() {
		SettingNameActivity screen = open(SettingNameActivity.class);
		((android.widget.EditText) screen.findViewById(R.id.setting_name_edit)).setText("小明");
		screen.findViewById(R.id.setting_name_save).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("小明", CommonUtil.getMyName(screen));
	}

	@Test
	public void theBackgroundPickedIsKeptForTheMainScreen() {
		BgActivity2 screen = open(BgActivity2.class);
		GridView grid = (GridView) screen.findViewById(R.id.face_grid);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		screen.findViewById(R.id.title_bar_back_img).performClick();
		assertEquals("2", prefs().getString("bg", null));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theRoleChosenSetsFaceAndBackgroundAndGoesToTheMainScreen() {
		RoleSelectionActivity screen = open(RoleSelectionActivity.class);
		GridView grid = (GridView) screen.findViewById(R.id.role_grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		screen.findViewById(R.id.select_born_tv).performClick();
		assertEquals("0", prefs().getString("face", null));
		assertEquals("1", prefs().getString("bg", null));
		startedBy(screen, VoiceSearchActivity.class);
	}

	@Test
	public void theSmsPageSwitchesTheSignatureAddedToSentMessages() {
		DetailSmsActivity screen = open(DetailSmsActivity.class);
		screen.findViewById(R.id.item_with_checkbox_sms_sign).findViewById(R.id.detail_check_box).performClick();
		assertEquals(1, prefs().getInt(AppConstants.smsSendAddTailKey, 0));
		assertTrue(CommonUtil.isSmsSendAddTailEnabled());
	}

	@Test
	public void theFacePickedIsKeptAndTheGridCloses() {
		FaceActivity screen = open(FaceActivity.class);
		GridView grid = (GridView) screen.findViewById(2131427805);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("1", prefs().getString("face", null));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancellingTheDriveModeWakeupWarningLeavesWakeupAsItWas() {
		prefs().edit().putInt(AppConstants.driveModeKey, 1).putInt(AppConstants.driveCallConfirmKey, 1).commit();
		DriverModeActivity drive = open(DriverModeActivity.class);
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		drive.findViewById(R.id.driver_item_two).findViewById(R.id.option_check).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alertNegativeButton).performClick();
		idle();
		assertEquals(0, prefs().getInt(AppConstants.wakeupTypeKey, 0));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void theFeedbackRowOpensTheFeedbackScreenOnce() {
		SettingsActivity settings = open(SettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("classify", 0));
		settings.findViewById(R.id.setting_voice_fb).performClick();
		assertEquals("com.umeng.fb.ConversationActivity",
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowOf(settings).getNextStartedActivity());
	}
}
