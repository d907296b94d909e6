package com.britezo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.britezo.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.AppRun;
import com.britezo.R;
import com.britezo.app.ApkInfo;
import com.britezo.common.AppConstants;
import com.britezo.common.AppManager;
import com.britezo.service.DownloadService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recommended apps from the stand-in server's list, their states and their download. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedAppsTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		app = RuntimeEnvironment.getApplication();
		AppRun.insertMemoryCard();
		AppManager.appFlags.clear();
	}

	@Test
	public void theListShowsEachAppsStateAndDownloadsAndInstallsOne() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(wechat);
		new File(Environment.getExternalStorageDirectory(), "KuaiShuo/alipay.apk").createNewFile();
		AppManager.appFlags.put("高德地图", true);
		Intent intent = new Intent(app, RecommendedActivity.class);
		intent.putExtra("apk_url", AppConstants.serverBase + "/soft/items.xml");
		RecommendedActivity screen = Robolectric.buildActivity(RecommendedActivity.class, intent).setup().get();
		waitFor(() -> screen.recommendedAdapter.getCount() == 4);
		Map<String, TextView> actions = actions(screen);
		assertEquals("已安装", actions.get("微信").getText().toString());
		assertEquals("已下载", actions.get("支付宝").getText().toString());
		assertEquals("下载中", actions.get("高德地图").getText().toString());
		assertEquals("安装", actions.get("网易云音乐").getText().toString());

		// download the last one: the service saves it with a progress notification and installs it
		actions.get("网易云音乐").performClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File saved = new File(install[0].getData().getPath());
		assertEquals("music163.apk", saved.getName());
		assertTrue(saved.length() > 0);
		assertFalse(AppManager.isMarked("网易云音乐"));
		waitFor(() -> "已下载".equals(actions(screen).get("网易云音乐").getText().toString()));
	}

	@Test
	public void theStateRulesOfAppManager() throws Exception {
		ApkInfo apk = new ApkInfo();
		apk.name = "开心消消乐";
		apk.packageName = "com.happyelements.AndroidAnimal";
		apk.fileName = "xiaoxiaole.apk";
		TextView label = new TextView(app);
		android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
		AppManager.showAppStatus(label, apk, handler);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.string.slide_install, label.getTag());
		// a mark wins over a file already there
		new File(Environment.getExternalStorageDirectory(), "KuaiShuo/xiaoxiaole.apk").createNewFile();
		AppManager.appFlags.put(apk.name, true);
		AppManager.showAppStatus(label, apk, handler);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.string.label_downloading, label.getTag());
		AppManager.appFlags.put(apk.name, false);
		AppManager.showAppStatus(label, apk, handler);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.string.label_downloaded, label.getTag());
		// installed wins over everything
		PackageInfo installed = new PackageInfo();
		installed.packageName = apk.packageName;
		shadowOf(app.getPackageManager()).installPackage(installed);
		AppManager.appFlags.put(apk.name, true);
		AppManager.showAppStatus(label, apk, handler);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.string.label_installed, label.getTag());
		assertEquals("x.apk", AppManager.getFileName("http://h/soft/apk/x.apk"));
	}

	/** The action label of each listed app, by name. */
	private static Map<String, TextView> actions(RecommendedActivity screen) {
		ListView list = screen.listView;
		Map<String, TextView> actions = new HashMap<String, TextView>();
		for (int i = 0; i < screen.recommendedAdapter.getCount(); i++) {
			android.view.View row = screen.recommendedAdapter.getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.download_listview_item_title)).getText().toString();
			actions.put(name, (TextView) row.findViewById(R.id.download_listview_item_action));
		}
		shadowOf(Looper.getMainLooper()).idle();
		return actions;
	}
}
