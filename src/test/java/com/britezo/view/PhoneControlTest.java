package com.britezo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.britezo.AppRun;
import com.britezo.app.AppInfo;
import com.britezo.common.AppConstants;
import com.britezo.common.AppManager;
import com.britezo.database.AppDatabase;
import com.britezo.util.CommonUtil;
import com.britezo.view.memo.MemoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Opening and uninstalling apps, phone functions, phone settings and the app's own toggles by voice. */
@RunWith(RobolectricTestRunner.class)
public class PhoneControlTest {

	/** The phone has this app installed, with a launcher activity. */
	private static void install(String packageName, String label) {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	private static boolean startedComponent(AppRun app, String className) {
		return app.started.stream().anyMatch(i -> i.getComponent() != null && className.equals(i.getComponent().getClassName()));
	}

	@Test
	public void anInstalledAppIsOpenedAndUninstalledByItsSpokenName() throws Exception {
		install("com.tencent.mm", "微信");
		AppRun app = AppRun.start();
		app.report();

		app.type("打开微信");
		assertTrue(app.started.toString(), startedComponent(app, "com.tencent.mm.Main"));
		assertTrue(app.spoken.toString(), app.spoken.contains("好的，打开微信"));

		app.report();
		app.say("卸载微信");
		assertTrue(app.spoken.toString(), app.spoken.contains("好的，卸载微信"));
		Intent uninstall = app.started.get(0);
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.tencent.mm", uninstall.getDataString());
	}

	@Test
	public void anAppThatIsNotInstalledGetsTheNotFoundReply() throws Exception {
		AppRun app = AppRun.start();
		app.report();
		app.type("打开支付宝");
		assertTrue(app.chat.toString(), app.chat.contains("local: 没有找到该应用"));
		assertTrue(app.started.toString(), app.started.isEmpty());
	}

	@Test
	public void severalMatchingAppsAreOfferedAsAList() throws Exception {
		install("com.tencent.qqmusic", "QQ音乐");
		install("com.netease.cloudmusic", "网易云音乐");
		AppRun app = AppRun.start();
		app.report();
		app.type("打开音乐");
		assertTrue(app.chat.toString(), app.chat.contains("local: 请选择要打开的应用"));
		List<com.britezo.app.ChatItem> messages = app.messages();
		com.britezo.app.ChatItem list = messages.get(messages.size() - 1);
		assertEquals("open_app", list.type);
		assertEquals(2, list.listItems.size());
	}

	/** The matching rule: an exact pinyin match wins over partial ones; the longest run of words is tried first. */
	@Test
	public void appNamesMatchByPinyin() throws Exception {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		String[][] rows = { { "微信", "com.tencent.mm", "WEI XIN" }, { "微信读书", "com.tencent.weread", "WEI XIN DU SHU" },
				{ "QQ音乐", "com.tencent.qqmusic", "QQ YIN YUE" }, { "网易云音乐", "com.netease.cloudmusic", "WANG YI YUN YIN YUE" } };
		for (String[] row : rows) {
			AppInfo info = new AppInfo();
			info.appName = row[0];
			info.packageName = row[1];
			info.pinyinName = row[2];
			info.versionCode = "1";
			apps.add(info);
		}
		assertTrue(new AppDatabase(RuntimeEnvironment.getApplication()).insertApps(apps));
		AppManager manager = AppManager.getInstance();

		// exact: 微信 only, although 微信读书 contains it too
		assertEquals("com.tencent.mm", new JSONObject(manager.matchAppsJson("wei xin")).getString("app_code"));
		// the whole name first: 微信读书, not 微信 by its first two words
		assertEquals("com.tencent.weread", new JSONObject(manager.matchAppsJson("wei4 xin4 du2 shu1")).getString("app_code"));
		// a part of two names: both
		assertEquals(2, new JSONObject(manager.matchAppsJson("yin yue")).getJSONArray("more_app_code").length());
		// no word matches
		assertEquals("", manager.matchAppsJson("zhi fu bao"));
	}

	@Test
	public void phoneFunctionsStartTheirIntents() throws Exception {
		AppRun app = AppRun.start();
		app.report();
		app.type("打开计算器");
		assertTrue(app.started.toString(), startedComponent(app, "com.android.calculator2.Calculator"));
		assertTrue(app.spoken.toString(), app.spoken.contains("好的，已为您打开计算器"));

		app.report();
		app.say("打开相机");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, app.started.get(0).getAction());
	}

	@Test
	public void phoneSettingsChangeTheDevice() throws Exception {
		AppRun app = AppRun.start();
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		bluetooth.disable();
		app.report();

		app.type("打开蓝牙");
		assertTrue(bluetooth.isEnabled());
		assertTrue(app.spoken.toString(), app.spoken.contains("好的，打开蓝牙"));

		app.type("调成静音模式");
		AudioManager audio = (AudioManager) app.activity.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		// Bluetooth is on already: nothing to change, so the setting is reported as unsupported
		app.report();
		app.type("打开蓝牙");
		assertTrue(app.spoken.toString(), app.spoken.contains("暂不支持"));

		// Wifi is switched on but joined to no network: it is still switched off
		WifiManager wifi = (WifiManager) app.activity.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		app.type("关闭WIFI");
		assertFalse(wifi.isWifiEnabled());

		// on wifi with mobile data off, mobile data is still switched on
		ConnectivityManager connectivity = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		TelephonyManager telephony = (TelephonyManager) app.activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDataEnabled(false);
		app.type("打开移动数据");
		assertTrue(app.spoken.toString(), app.spoken.contains("好的，打开移动数据"));
	}

	@Test
	public void volumeAndBrightnessFollowTheCommand() throws Exception {
		AppRun app = AppRun.start();
		AudioManager audio = (AudioManager) app.activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		Settings.System.putInt(app.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);

		app.type("调大音量");
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		app.type("把声音调小一点");
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		app.type("亮度调高一点");
		assertEquals(115, Settings.System.getInt(app.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void volumeSilentAndResetGoToZeroAndHalfTheMaximum() throws Exception {
		AppRun app = AppRun.start();
		AudioManager audio = (AudioManager) app.activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);

		app.type("把声音关掉");
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		app.type("音量恢复默认");
		assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void theAppsOwnTogglesSetThePreferencesTheirJobsRead() throws Exception {
		AppRun app = AppRun.start();
		SharedPreferences prefs = app.activity.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);

		app.type("打开来电播报");
		assertTrue(CommonUtil.isHistoryEnabled());
		app.type("打开短信播报");
		assertEquals(1, prefs.getInt(AppConstants.voiceSmsOpenKey, 0));
		app.type("关闭短信播报");
		assertEquals(0, prefs.getInt(AppConstants.voiceSmsOpenKey, 1));
		assertEquals(0, prefs.getInt(AppConstants.voiceSmsContentKey, 1));

		app.report();
		app.type("打开帮助");
		assertTrue(app.started.toString(), startedComponent(app, HelpCmdActivity.class.getName()));
		app.report();
		app.type("打开备忘录");
		assertTrue(app.started.toString(), startedComponent(app, MemoActivity.class.getName()));
		app.report();
		app.type("关闭备忘录");
		assertTrue(app.spoken.toString(), app.spoken.contains("没有找到备忘"));
		assertFalse(app.started.toString(), startedComponent(app, MemoActivity.class.getName()));
	}
}
