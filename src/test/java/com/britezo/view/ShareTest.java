package com.britezo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.britezo.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.britezo.AppRun;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.share.SocialShareHelper;
import com.britezo.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing through the share stand-in: the share screen, the share chooser and the share lists. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void setUp() {
		System.setProperty("standin.sharesdk.user", String.valueOf(System.nanoTime()));
		VoiceApplication.getInstance().setIsBindSina(false);
		VoiceApplication.getInstance().setIsBindQzone(false);
	}

	@Test
	public void theShareScreenSendsTextAndPictureToTheChosenPlatform() throws Exception {
		File picture = new File(AppConstants.appDataDir, "temp.png");
		picture.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
		intent.putExtra("path", picture.getAbsolutePath());
		intent.putExtra("str_weibo", "我在用语音助手");
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		// nothing chosen yet
		share.findViewById(R.id.tv_complete).performClick();
		assertEquals(share.getString(R.string.share_noshare), ShadowToast.getTextOfLatestToast());
		// Sina is signed in and chosen
		share.findViewById(R.id.iv_sina).performClick();
		waitFor(() -> share.sinaBound && VoiceApplication.getInstance().getIsBindSina()
				&& share.getString(R.string.authorize_success).equals(ShadowToast.getTextOfLatestToast()));
		((EditText) share.findViewById(R.id.et_content)).setText("我在用语音助手，推荐给你");
		share.findViewById(R.id.tv_complete).performClick();
		assertTrue(share.isFinishing());
		waitFor(() -> "新浪分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theMainScreenSharesAScreenshotToWeChatMomentsOrThroughTheShareScreen() throws Exception {
		AppRun app = AppRun.start();
		// WeChat is not installed
		CommonUtil.shareApp(app.activity);
		pick(4);
		assertEquals(app.activity.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(app.activity.getPackageManager()).installPackage(wechat);
		CommonUtil.shareApp(app.activity);
		pick(4);
		waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		// 新浪微博 opens the share screen with the screenshot, Sina preselected
		CommonUtil.shareApp(app.activity);
		pick(1);
		Intent share = shadowOf(app.activity).getNextStartedActivity();
		while (share != null && !ShareActivity.class.getName().equals(share.getComponent().getClassName())) {
			share = shadowOf(app.activity).getNextStartedActivity();
		}
		assertEquals(4, share.getIntExtra("sharetype", 0));
		assertTrue(new File(share.getStringExtra("path")).isFile());
		assertTrue(share.getStringExtra("str_weibo"), share.getStringExtra("str_weibo").length() > 0);
	}

	@Test
	public void aWeiboIsPostedByVoiceWithAShareTextFromTheServer() throws Exception {
		AppRun app = AppRun.start();
		app.say("发微博");
		app.say("今天天气真好");
		app.say("发送");
		assertTrue(app.chat.toString(), app.chat.contains("local: " + app.activity.getString(R.string.waiting)));
		// Weibo was signed in on the way and the post went out
		assertTrue(VoiceApplication.getInstance().getIsBindSina());
		assertTrue(app.started.toString(), app.started.stream()
				.anyMatch(intent -> intent.getIntExtra("auth_status_id", 0) == R.string.send_share_success_retry));
		// the text posted is one of the server's share texts
		assertTrue(SocialShareHelper.pendingShareContent, SocialShareHelper.pendingShareContent.contains("语音助手"));
		assertTrue(SocialShareHelper.debugTag, SocialShareHelper.debugTag.startsWith(AppConstants.serverBase));
	}

	@Test
	public void aSinaLoginFromTheMainScreensMenuSendsItsShareFromTheLoginThread() throws Exception {
		AppRun app = AppRun.start();
		// the login menu's first row; the share then goes out from a thread of the login
		((VoiceSearchActivity) app.activity).loginSelect(0);
		waitFor(() -> app.activity.getString(R.string.send_share_success_retry).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theShareListsOpenTheMainScreenForThePlatform() throws Exception {
		ShareListActivity list = Robolectric.buildActivity(ShareListActivity.class).setup().get();
		list.findViewById(R.id.renrenRow).performClick();
		Intent main = shadowOf(list).getNextStartedActivity();
		assertEquals(VoiceSearchActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("sns", false));
		assertEquals("renren", main.getStringExtra("type"));
		ShareListDialogActivity dialog = Robolectric.buildActivity(ShareListDialogActivity.class).setup().get();
		dialog.findViewById(R.id.sina_layout).performClick();
		main = shadowOf(dialog).getNextStartedActivity();
		assertEquals("android.intent.action.send_weibo", main.getAction());
		assertEquals("sina", main.getStringExtra("type"));
	}

	/** Picks a row of the open choice dialog. */
	private static void pick(int row) {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("no share chooser", dialog != null && dialog.isShowing());
		ListView list = findList(dialog.getWindow().getDecorView());
		assertTrue("the open dialog has no list: " + dialog, list != null);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
