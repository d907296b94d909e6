package com.britezo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.britezo.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.britezo.AppRun;
import com.britezo.R;
import com.britezo.app.ApkInfo;
import com.britezo.common.AppConstants;
import com.britezo.common.AppManager;
import com.britezo.service.DaemonServiceTest;
import com.britezo.service.DownloadService;
import com.britezo.util.AsrManager;
import com.britezo.util.OfflineEngineManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** App details, the offline engine, its repair screen and the chime pack, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		app = RuntimeEnvironment.getApplication();
		AppRun.insertMemoryCard();
		AppManager.appFlags.clear();
	}

	@Test
	public void theDetailScreenShowsTheServersAppAndDownloadsIt() throws Exception {
		Intent intent = new Intent(app, ApkDetailActivity2.class).putExtra("apk_name", "网易云音乐");
		ApkDetailActivity2 screen = Robolectric.buildActivity(ApkDetailActivity2.class, intent).setup().get();
		waitFor(() -> "网易云音乐".equals(screen.nameView.getText().toString()));
		assertEquals("9.0.0", screen.versionView.getText().toString());
		assertEquals("在线音乐播放与歌单推荐。", screen.descriptionView.getText().toString());
		waitFor(() -> Integer.valueOf(R.string.label_waitingfordown).equals(screen.actionView.getTag()));

		screen.actionView.performClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("music163.apk", new File(install[0].getData().getPath()).getName());
		// the screen hears the download's end and offers to install
		waitFor(() -> Integer.valueOf(R.string.apk_install_button).equals(screen.actionView.getTag()));
		// once Android has installed it, the screen offers to start it
		android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
		installed.packageName = screen.apkInfo.packageName;
		shadowOf(app.getPackageManager()).installPackage(installed);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + installed.packageName)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Integer.valueOf(R.string.apk_start_button), screen.actionView.getTag());
	}

	@Test
	public void theScreenshotsOpenTheGalleryAndAnInstalledAppIsLaunched() throws Exception {
		ComponentName birds = new ComponentName("com.rovio.angrybirds", "com.rovio.angrybirds.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(birds);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(birds, launcher);
		ApkInfo apk = new ApkInfo();
		apk.name = "愤怒的小鸟";
		apk.packageName = "com.rovio.angrybirds";
		apk.downloadUrl = AppConstants.serverBase + "/soft/apk/angrybirds.apk";
		apk.screenshotUrl1 = AppConstants.serverBase + "/soft/img/com.rovio.angrybirds_1.png";
		apk.screenshotUrl2 = AppConstants.serverBase + "/soft/img/com.rovio.angrybirds_2.png";
		Intent intent = new Intent(app, ApkDetailActivity.class).putExtra("apk", apk);
		ApkDetailActivity screen = Robolectric.buildActivity(ApkDetailActivity.class, intent).setup().get();

		screen.screenshotView2.performClick();
		assertEquals(View.VISIBLE, screen.screenshotLayout.getVisibility());
		assertEquals(View.GONE, screen.infoLayout.getVisibility());
		assertEquals(1, screen.screenFlipper.getDisplayedChild());
		screen.onBackPressed();
		assertEquals(View.VISIBLE, screen.infoLayout.getVisibility());
		assertEquals(0, screen.screenFlipper.getChildCount());

		waitFor(() -> Integer.valueOf(R.string.label_installed).equals(screen.actionView.getTag()));
		screen.actionView.performClick();
		assertEquals(birds, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void theOfflineEngineIsDownloadedAndUnpacked() throws Exception {
		OfflineEngineManager engines = OfflineEngineManager.getInstance();
		assertFalse(engines.isOfflineEngineReady(app));
		OfflineEngineManager.startEngineDownloadService(app);
		Intent download = shadowOf(app).getNextStartedService();
		assertTrue(download.getStringExtra("DOWNLOAD_TTS_ENGIN_URL").endsWith("/engine/all.zip"));
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		File engineDir = new File(app.getFilesDir(), "SinceVoiceEngine");
		waitFor(() -> new File(engineDir, "libXiXi.n6.voclib.so").exists());
		assertTrue(new File(engineDir, "libispkgram_src.dat.so").exists());
		assertTrue(engines.isOfflineEngineReady(app));
		assertTrue(engines.hasEngineData(app));
		// the engine is now the voice in use
		assertEquals(1, app.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(com.britezo.tts.TtsConstants.ttsModeKey, 0));
	}

	@Test
	public void theRepairScreenExplainsTheRefusalAndOnlyAMissingEngineOffersARetry() throws Exception {
		// the code the offline recogniser reports when the licence check refuses
		RepairOfflineEngineActivity refused = open("AUTH_FALI_INIT_UNKNOW_ERROR");
		TextView action = (TextView) refused.findViewById(R.id.action_text);
		assertFalse(action.isEnabled());
		assertEquals(app.getString(R.string.msg_server_maintenance),
				((TextView) refused.findViewById(R.id.title_msg_view)).getText().toString());

		RepairOfflineEngineActivity missing = open("AUTH_FALI_NO_ENGINE");
		TextView retry = (TextView) missing.findViewById(R.id.action_text);
		assertTrue(retry.isEnabled());
		retry.performClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(10, download.getIntExtra("DOWNLOAD_TTS_ENGIN_ID", 0));
	}

	@Test
	public void switchingOnTheChimeDownloadsItsVoicePack() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
				new Intent(app, SettingsActivity.class).putExtra("classify", 0)).setup().get();
		SettingsActivity.applySettingValue(settings, 54, 1);
		Intent download;
		while (!DownloadService.class.getName().equals((download = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
			// the settings screen starts its other services first
		}
		assertEquals("准点报时语音包", download.getStringExtra("DOWNLOAD_TTS_ENGIN_NAME"));
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		File chimes = new File(Environment.getExternalStorageDirectory(), "KuaiShuo/NowTime");
		waitFor(() -> new File(chimes, "24.mp3").exists());
		assertTrue(new File(chimes, "01.mp3").exists());
		assertEquals(1, app.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(AppConstants.realVoiceKey, 0));
	}

	@Test
	public void theDataPackageFetchesEachContactsNameAudio() throws Exception {
		Robolectric.setupContentProvider(DaemonServiceTest.Contacts.class, ContactsContract.AUTHORITY);
		// a phone with a SIM card
		shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setSubscriberId("460001234567890");
		AsrManager.getInstance().loadContacts();
		DownloadDataPackageActivity screen = Robolectric.buildActivity(DownloadDataPackageActivity.class).setup().get();
		// the "download" button
		screen.findViewById(R.id.dialog_button_two).performClick();
		File audio = new File(app.getFilesDir(), "李雷.mp3");
		waitFor(() -> audio.length() > 0);
		assertEquals("1/1", screen.progressText.getText().toString());
		assertEquals(app.getString(R.string.download_finish), screen.messageView.getText().toString());
	}

	@Test
	public void thePhonePagesDataPackageRowSyncsEachContactsNameAudio() throws Exception {
		Robolectric.setupContentProvider(DaemonServiceTest.Contacts.class, ContactsContract.AUTHORITY);
		// the online parameter that offers the row's sync
		System.setProperty("standin.umeng.ad_switcher", "on");
		try {
			AppRun.start();
			DetailPhoneActivity page = Robolectric.buildActivity(DetailPhoneActivity.class).setup().get();
			page.findViewById(R.id.item_with_checkbox_incoming_call_hands_off).performClick();
			// off wifi, the user agrees to sync anyway
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			File audio = new File(app.getFilesDir(), "李雷.mp3");
			waitFor(() -> audio.length() > 0);
			// at the last contact the sync tells that it is done
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && "联系人语音同步完成".equals(
					String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
		} finally {
			System.clearProperty("standin.umeng.ad_switcher");
		}
	}

	private RepairOfflineEngineActivity open(String code) {
		Intent intent = new Intent(app, RepairOfflineEngineActivity.class).putExtra("AUTH_FAIL_CODE", code);
		return Robolectric.buildActivity(RepairOfflineEngineActivity.class, intent).setup().get();
	}
}
