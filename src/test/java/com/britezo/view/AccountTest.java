package com.britezo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.britezo.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.britezo.AppRun;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account screens against the stand-in server's account service and the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// each test is another person at the phone, with other social accounts
		System.setProperty("standin.sharesdk.user", String.valueOf(System.nanoTime()));
		VoiceApplication.isBindKs = false;
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
	}

	@Test
	public void loginWithEmailAndPasswordOpensTheAccountPage() throws Exception {
		String email = "li" + System.nanoTime() + "@mail.test";
		assertTrue(account("register", email, "secret1").optLong("result_value") > 0);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account_input)).setText(email);
		((EditText) login.findViewById(R.id.login_password_input)).setText("secret1");
		login.findViewById(R.id.login_action).performClick();
		Intent next = nextStarted(login);
		assertEquals(SettingNameActivity2.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(email, prefs.getString("ks_acct_code", null));
		assertTrue(CommonUtil.isLoggedIn(login));
	}

	@Test
	public void aWrongPasswordOrAnUnknownAccountIsToldAndStaysOnTheLoginScreen() throws Exception {
		String email = "wang" + System.nanoTime() + "@mail.test";
		account("register", email, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account_input)).setText(email);
		((EditText) login.findViewById(R.id.login_password_input)).setText("wrong12");
		login.findViewById(R.id.login_action).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(login.getText(R.string.tip_101).toString(), ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_account_input)).setText("nobody" + System.nanoTime() + "@mail.test");
		login.findViewById(R.id.login_action).performClick();
		waitFor(() -> login.getText(R.string.tip_102).toString().equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(CommonUtil.isLoggedIn(login));
	}

	@Test
	public void aNewThirdPartyUserIsSentToRegistrationWithTheAccountType() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_third_part_douban_icon).performClick();
		Intent next = nextStarted(login);
		assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("RENREN", next.getStringExtra("utype"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void aThirdPartyLoginIsBoundToTheSignedInAccount() throws Exception {
		String email = "zhao" + System.nanoTime() + "@mail.test";
		account("register", email, "secret1");
		prefs.edit().putString("ks_acct_code", email).commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_third_part_sina_icon).performClick();
		Intent next = nextStarted(login);
		assertEquals(SettingNameActivity2.class.getName(), next.getComponent().getClassName());
		// the Weibo account now signs in to the same account
		Map<String, String> params = new HashMap<String, String>();
		params.put("methodCode", "login");
		params.put("trd_id", prefs.getString("uid", null));
		params.put("trd_type", "WEIBO");
		waitFor(() -> {
			try {
				return email.equals(post(new HashMap<String, String>(params)).optString("ks_acct_code"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	public void registeringATypedAccountSignsInAndOpensTheAccountPage() throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		String email = "sun" + System.nanoTime() + "@mail.test";
		((EditText) regist.findViewById(R.id.aname_input)).setText(email);
		((EditText) regist.findViewById(R.id.pname_input)).setText("secret1");
		regist.findViewById(R.id.action_btn).performClick();
		Intent next = nextStarted(regist);
		assertEquals(SettingNameActivity2.class.getName(), next.getComponent().getClassName());
		assertEquals(email, prefs.getString("ks_acct_code", null));
		assertTrue(CommonUtil.isLoggedIn(regist));
		assertEquals(email, account("loginByKs", email, "secret1").optString("ks_acct_code"));
	}

	@Test
	public void aOneTapAccountIsMadeUp() throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		regist.findViewById(R.id.action_text).performClick();
		assertEquals(SettingNameActivity2.class.getName(), nextStarted(regist).getComponent().getClassName());
		String code = prefs.getString("ks_acct_code", "");
		assertTrue(code, code.matches("[0-9]{19}@autoreg\\.test"));
		// the account exists, but a guessed built-in password does not open it
		assertEquals(-2, account("loginByKs", code, "123456").optLong("result_value"));
	}

	@Test
	public void registrationChecksTheInputAndTheServerAnswer() throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		EditText name = (EditText) regist.findViewById(R.id.aname_input);
		EditText password = (EditText) regist.findViewById(R.id.pname_input);
		name.setText("not-an-address");
		password.setText("secret1");
		regist.findViewById(R.id.action_btn).performClick();
		assertEquals(regist.getText(R.string.error_email_address).toString(), ShadowToast.getTextOfLatestToast());
		String email = "zhou" + System.nanoTime() + "@mail.test";
		name.setText(email);
		password.setText("12345");
		regist.findViewById(R.id.action_btn).performClick();
		assertEquals(regist.getText(R.string.pwd_too_short).toString(), ShadowToast.getTextOfLatestToast());
		account("register", email, "secret1");
		password.setText("123456");
		regist.findViewById(R.id.action_btn).performClick();
		// the address is taken
		waitFor(() -> regist.getText(R.string.login_fail).toString().equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(regist).getNextStartedActivity());
	}

	@Test
	public void aForgottenPasswordIsResetFromTheLoginScreen() throws Exception {
		String email = "qian" + System.nanoTime() + "@mail.test";
		account("register", email, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_findpwd_action).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(FindpwdActivity.class.getName(), next.getComponent().getClassName());
		FindpwdActivity find = Robolectric.buildActivity(FindpwdActivity.class, next).setup().get();
		find.findViewById(R.id.findpwd_submit).performClick();
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
		((EditText) find.findViewById(R.id.findpwd_email)).setText("nobody" + System.nanoTime() + "@mail.test");
		find.findViewById(R.id.findpwd_submit).performClick();
		waitFor(() -> "该邮箱没有注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(find.isFinishing());
		((EditText) find.findViewById(R.id.findpwd_email)).setText(email);
		find.findViewById(R.id.findpwd_submit).performClick();
		waitFor(find::isFinishing);
		assertEquals("新密码已发送到 " + email, ShadowToast.getTextOfLatestToast());
		// the old password no longer works
		assertEquals(-2, account("loginByKs", email, "secret1").optLong("result_value"));
	}

	@Test
	public void bindingAndUnbindingSocialAccountsLogsOutWhenNoneIsLeft() throws Exception {
		String email = "hu" + System.nanoTime() + "@mail.test";
		account("register", email, "secret1");
		prefs.edit().putString("ks_acct_code", email).commit();
		VoiceApplication.getInstance().setIsBindSina(false);
		VoiceApplication.getInstance().setIsBindQzone(false);
		VoiceApplication.getInstance().setIsBindRenren(false);
		// bind QZone: the screen closes and the account page opens
		UserManagerActivity manager = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
		manager.findViewById(R.id.ll_tencent_bind).performClick();
		assertTrue(manager.isFinishing());
		assertEquals(SettingNameActivity2.class.getName(), nextStarted(manager).getComponent().getClassName());
		assertTrue(VoiceApplication.getInstance().getIsBindQzone());
		String bound = manager.getString(R.string.user_manager_bind);
		waitFor(() -> bound.equals(ShadowToast.getTextOfLatestToast()));
		// unbind it again from the settings: nothing is left, so the user is logged out
		manager = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
		assertEquals(manager.getText(R.string.user_manage_sina_bind_user_binded).toString(),
				((TextView) manager.findViewById(R.id.ll_tencent_bind).findViewById(R.id.tv_user_bind)).getText().toString());
		manager.findViewById(R.id.ll_tencent_bind).performClick();
		assertFalse(VoiceApplication.getInstance().getIsBindQzone());
		assertTrue(manager.isFinishing());
		Intent settings = shadowOf(manager).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(0, settings.getIntExtra("classify", -1));
		assertFalse(CommonUtil.isLoggedIn(manager));
	}

	@Test
	public void aNewWeiboUserInvitesFriendsAfterRegistering() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_third_part_sina_icon).performClick();
		Intent toRegist = nextStarted(login);
		assertEquals("WEIBO", toRegist.getStringExtra("utype"));
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, toRegist).setup().get();
		((EditText) regist.findViewById(R.id.aname_input)).setText("wu" + System.nanoTime() + "@mail.test");
		((EditText) regist.findViewById(R.id.pname_input)).setText("secret1");
		regist.findViewById(R.id.action_btn).performClick();
		Intent toFriends = nextStarted(regist);
		assertEquals(FriendsActivity.class.getName(), toFriends.getComponent().getClassName());
		FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, toFriends).setup().get();
		waitFor(() -> friends.adapter.getCount() > 0 && friends.loadingDialog == null);
		assertEquals(4, friends.adapter.getCount());
		friends.actionText.performClick();
		assertEquals(4, friends.friendList.size());
		friends.findViewById(R.id.title_bar_right_btn).performClick();
		waitFor(friends::isFinishing);
		assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theHomePageShowsTheAvatarAndTheGrade() throws Exception {
		String email = "he" + System.nanoTime() + "@mail.test";
		account("register", email, "secret1");
		prefs.edit().putString("ks_acct_code", email).putString("face", "2").commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertNotNull(home.avatarView.getBackground());
		waitFor(() -> home.nameText.getText().toString().startsWith("智商值"));
		assertEquals("智商值：     60.0分", home.nameText.getText().toString());
		assertTrue(home.statusText.getText().toString(), home.statusText.getText().toString().startsWith("等级："));
	}

	/** Calls the account service as the app does. */
	private static JSONObject account(String method, String code, String password) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("methodCode", method);
		params.put("ks_acct_code", code);
		params.put("password", password);
		return post(params);
	}

	private static JSONObject post(Map<String, String> params) throws Exception {
		params.put("serverCode", "iaAccountService");
		params.put("userId", "-999");
		return new JSONObject(NetworkUtil.httpPost(AppConstants.busiUrl, params));
	}

	/** Runs the main looper until the screen starts another one. */
	private static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}
}
