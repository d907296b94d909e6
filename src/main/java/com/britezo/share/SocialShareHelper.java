/*
 * Abstract base that drives sharing and account binding for the one social platform passed to its
 * constructor. Callers use sendShare to post and startBinding or unbind to link or unlink the
 * account. Subclasses learn the outcome through onAuthorized and onAuthFailed, which the listener
 * and task classes call. QZone authorizes through ShareSDK and other platforms through the Umeng
 * service. Instances and listeners coordinate through static flags and the shared umSocialService.
 */
package com.britezo.share;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.britezo.VoiceApplication;
import com.britezo.app.AppState;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.sdk.oauth.OAuthClientHolder;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;
import com.britezo.view.RegistActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.db.OauthHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SocialShareHelper {

	/**
	 * Selects how share results are reported: voice prompts on the UI thread when true, toasts
	 * when false.
	 */
	public static boolean isMainThreadShare;
	public static boolean hasShownSuccessToast;
	public static boolean hasShownRetryToast;
	/**
	 * Each pending flag asks for a follow-up job after the next successful authorization. The auth
	 * listeners clear the flag before starting the job, so the job runs once.
	 */
	public static boolean isFriendsFetchPending;
	public static boolean isKsBindPending;
	public static boolean isAccountCheckPending;

	/**
	 * ShareSendThread reads these two fields to choose text, image or both; a null or empty value
	 * leaves that part out.
	 */
	public static String pendingShareContent;
	public static String pendingSharePicPath;
	/** Set by the share-list loader thread while ShareSendThread waits on it, so it is volatile. */
	public static volatile boolean isShareDone;
	/**
	 * A single worker thread, so queued ShareSendThread runs execute one at a time, in submission
	 * order.
	 */
	private static final ExecutorService shareSender = Executors.newSingleThreadExecutor();
	/**
	 * Static, and reassigned by every constructor, so all instances and listeners use the service
	 * fetched most recently.
	 */
	public static UMSocialService umSocialService = null;	
	public static String debugTag = "test";
	public static boolean showCancelToast = true;
	
	SharedPreferences prefs = null;
	/**
	 * Created during construction, so it delivers messages on the constructing thread's Looper,
	 * which must exist.
	 */
	Handler messageHandler = new ShareMessageHandler(this);
	Activity activity;
	SHARE_MEDIA shareMedia;
	
	public static boolean isSharingEnabled() {
		return true;
	}
	
	/**
	 * Reads the whole file into memory in 4 KB chunks. It returns null when f is null, the file is
	 * missing or a read throws IOException.
	 */
	public static byte[] readFileBytes(File f) {
		byte[] bytes = null;
		 	
		try {
			if (f != null && f.exists()) {
				FileInputStream fi = new FileInputStream(f);
				ByteArrayOutputStream baos = new ByteArrayOutputStream(
						4096);
				byte[] buffer = new byte[4096];
				int readCount;

				while ((readCount = fi.read(buffer)) != -1) {
					baos.write(buffer, 0, readCount);
				}

				fi.close();
				baos.close();

				bytes = baos.toByteArray();
			}
		} catch (IOException e) {
		}
		return bytes;
	}
	
	// Returns 1 when the server knows the account, 3 when it answers -3, otherwise 0.
	final int checkAccountStatus(String trdId, String trdType) {
		// This makes a blocking HTTP post; QqBindThread, SinaBindThread and RenrenBindThread call
		// it from worker threads.
		int isFillInfo = 0;
		
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("serverCode", "iaAccountService");
		// The request has the same shape as KsBindThread's bind, but with methodCode login and no
		// ks_acct_code.
		paras.put("methodCode", "login");
		paras.put("userId", "-999");
		paras.put("trd_id", trdId);
		paras.put("trd_type", trdType);
		String postResult = NetworkUtil.httpPost(AppConstants.busiUrl, paras);
		Log.d("DefaultWeibo", "checkIsFillInfo result:" + postResult);
		
		if (StringUtils.isValid(postResult)) {
			try {
				JSONObject jsonObj = new JSONObject(postResult);
				// optLong yields 0 when result_value is missing or not numeric, and then the
				// method returns 0.
				long isFillInfoStr = jsonObj.optLong("result_value");
				if (isFillInfoStr > 0) {
					isFillInfo = 1;
					// For a known account, the server's ks_acct_code and ks_acct_id are saved for
					// later bind requests.
					prefs.edit()
							.putString("ks_acct_code",
									jsonObj.optString("ks_acct_code"))
							.putString("ksAcctId",
									jsonObj.optString("ks_acct_id")).commit();
				} else if (isFillInfoStr == -1) {
				} else if (isFillInfoStr == -3) {
					isFillInfo = 3;
				}
			} catch (NumberFormatException e) {
			} catch (JSONException e) {
			} catch (Exception e) {
			}
		}

		return isFillInfo;
	}
	
	/**
	 * Returns true only when a Umeng OAuth flow was started. It returns false when the platform is
	 * already authenticated, or for QZone, whose authorization is started through ShareSDK.
	 */
	private boolean startAuthorization() {
		Log.e("DefaultWeibo", this.shareMedia +"="+ SHARE_MEDIA.QZONE+":" + (this.shareMedia == SHARE_MEDIA.QZONE));

		if (this.shareMedia == SHARE_MEDIA.QZONE) {
			ShareSDK.initSDK(this.activity);
			Platform platform = ShareSDK.getPlatform(this.activity, QZone.NAME);
			if (platform.isValid()) {
				// Any existing QZone account is removed first, so authorize() asks the user again.
				platform.removeAccount();
			}
			platform.setPlatformActionListener(new PlatformAuthListener(this));
			platform.authorize();
		}

		Log.i("DefaultWeibo", "isAuthenticated:" + OauthHelper.isAuthenticated(this.activity, this.shareMedia));
		// For platforms other than QZONE, startBinding treats false as "already authorized" and calls onAuthorized at once.
		if ((OauthHelper.isAuthenticated(this.activity, this.shareMedia)) || (this.shareMedia == SHARE_MEDIA.QZONE))
			return false;
		// UmAuthListener reports the outcome through onAuthorized or onAuthFailed.
		umSocialService.doOauthVerify(this.activity, this.shareMedia, new UmAuthListener(this));

		return true;
	}
	
	/**
	 * Always returns 0, and exceptions go only to analytics. If the platform is ready, the share
	 * is queued; otherwise authorization starts, and the share is not retried here.
	 */
	public final int sendShare(String content, String picPath) {
		try {
			Log.e("DefaultWeibo", "content:" + content + "==picPath:" + picPath);
			Log.i("DefaultWeibo", "==============");
			Log.i("DefaultWeibo", "platform:" + this.shareMedia);
			Log.i("DefaultWeibo", "isAuthenticated:" + OauthHelper.isAuthenticated(this.activity, this.shareMedia));
			Log.i("DefaultWeibo", "IsBindQzone:" + VoiceApplication.getInstance().getIsBindQzone());
			Log.i("DefaultWeibo", "==============");

			// For example, SINA without Umeng authentication fails the first clause and goes to
			// authorization. QZONE with getIsBindQzone false fails the second clause and starts
			// QZone authorization.
			if (((this.shareMedia == SHARE_MEDIA.QZONE) || (OauthHelper.isAuthenticated(this.activity, this.shareMedia)))
					&& ((this.shareMedia != SHARE_MEDIA.QZONE) || (VoiceApplication.getInstance().getIsBindQzone()))) {
				Log.e("DefaultWeibo", "sendWeibo2");
				// Skipped only when both are empty strings; null values still pass this check.
				if (!"".equals(content) || !"".equals(picPath)) {
					Log.e("DefaultWeibo", "sendWeibo2  " + content + "  " + picPath + "  " + true);
					// ShareSendThread waits for the share text on the share sender's thread, not on this
					// one; shares are sent one at a time, in order, as they share the pending fields.
					shareSender.execute(new ShareSendThread(this, content, picPath));
				}
				// The pending friends job runs with the stored utype. With no utype stored, the
				// flag is still cleared and nothing starts.
				if (isFriendsFetchPending) {
					isFriendsFetchPending = false;
					Log.d("DefaultWeibo", "===sendWeibo2===");
					String fromRegister = this.prefs.getString("utype", null);
					if (fromRegister != null) {
						new FillInfoThread(this, fromRegister).start();
					}
				}
			} else {
				Log.e("DefaultWeibo", "authenticate");
				startAuthorization();
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "DefaultWeibo", CommonUtil.stackTraceToString(e));
		} finally {
			// The OAuth client is shut down after every call, whether it succeeded or not.
			OAuthClientHolder.getClient().shutdown();
		}
		return 0;
	}
	
	/**
	 * Reached through message 8. It clears the shared friend list, starts the asynchronous fetch
	 * whose results FriendsFetchListener appends, then opens RegistActivity with the utype and
	 * finishes the current activity without waiting for the fetch.
	 */
	public final void fetchFriendsAndRegister(String utype) {
		Log.i("DefaultWeibo", "in getUMFriends,utype:" + utype);
		AppState.getInstance().friendList.clear();
		AppState.getInstance().friendsLoaded = false;
		umSocialService.getFriends(activity, new FriendsFetchListener(this), shareMedia);
		Intent i = new Intent(activity,
				RegistActivity.class);
		i.putExtra("utype", utype);
		activity.startActivity(i);
		activity.finish();
	}

	public final void directShare() {
		umSocialService.directShare(this.activity, this.shareMedia, new SharePostListener(this));
	}

	/**
	 * Marks the user as logged in before authorizing. A false result from startAuthorization for a
	 * non-QZone platform means it was already authenticated, so ShareAuthorizedTask reports
	 * success on the UI thread. QZone results arrive through PlatformAuthListener instead.
	 */
	public final void startBinding() {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean(AppConstants.isLoggedInKey, true);
		editor.commit();
		boolean response = startAuthorization();
		if (!response && this.shareMedia != SHARE_MEDIA.QZONE) {
			this.activity.runOnUiThread(new ShareAuthorizedTask(this));
		}
	}
	
	/**
	 * Implemented by subclasses and called by PlatformAuthListener, UmAuthListener and
	 * ShareAuthorizedTask after a successful authorization.
	 */
	public abstract void onAuthorized();

	/**
	 * Marks the user as logged out, then removes authorization. A bound QZone account is dropped
	 * through ShareSDK and reported at once through onAuthFailed. Any other case asks Umeng to
	 * delete its OAuth, and DeauthListener calls onAuthFailed when that finishes.
	 */
	public final void unbind() {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean(AppConstants.isLoggedInKey, false);
		editor.commit();

		Log.i("CC", "帐户已经解除绑定DefaultWeibo");
		ShareSDK.initSDK(this.activity);
		Platform platform = ShareSDK.getPlatform(this.activity, QZone.NAME);
		if ((this.shareMedia == SHARE_MEDIA.QZONE) && (VoiceApplication.getInstance().getIsBindQzone())) {
			platform.removeAccount();
			onAuthFailed();
		} else {
			umSocialService.deleteOauth(this.activity, this.shareMedia, new DeauthListener(this));
		}
	}

	/**
	 * Implemented by subclasses and called on failed or cancelled authorization and after
	 * unbinding.
	 */
	public abstract void onAuthFailed();

	/**
	 * Replaces the static umSocialService. The Activity provides the preferences, and mode 0 opens
	 * them as private.
	 */
	public SocialShareHelper(Activity activity, SHARE_MEDIA shareMedia) {
		this.activity = activity;
		this.shareMedia = shareMedia;
		umSocialService = UMServiceFactory.getUMSocialService("UMSocialService", RequestType.SOCIAL);
		this.prefs = activity.getSharedPreferences(AppConstants.prefsName, 0);
		StringUtils.initialize();
	}

}
