/*
 * Initializes the HciCloud speech SDK and keeps its authorization current, recording the outcome
 * in VoiceApplication's auth flag. checkAuth builds the SDK parameters with buildInitParam, calls
 * hciInit, and on success reads the authorization expiry. It calls hciCheckAuth again when the
 * expiry is under seven days away or the expiry query returns 111, and sets the flag from that
 * result. Optional toasts announce the check and its outcome. The single static instance keeps the
 * context from its first getInstance call.
 */
package com.britezo.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.common.AuthExpireTime;
import com.sinovoice.hcicloudsdk.common.InitParam;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.AsrKeys;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 语音SDK鉴权
 */
public final class VoiceAuthManager {

	private static VoiceAuthManager instance = null;

	private Context context;

	private final String separator = "/";

	private final String appDirName = "SINCEVOICE";

	private final String logDirName = "log";

	private final String ttsDirName = "tts";

	private VoiceAuthManager(Context context) {
		this.context = context;
	}

	/**
	 * Lazy creation without locking; once the instance exists, a later call's context is ignored.
	 */
	public static VoiceAuthManager getInstance(Context context) {
		if (null == instance) {
			instance = new VoiceAuthManager(context);
		}

		return instance;
	}

	/**
	 * 创建 InitParam 用于进行初始化
	 * 
	 * @param context
	 *            应用上下文.
	 * 
	 */
	private static InitParam buildInitParam(Context context) {

		String logDirPath = "";
		String appAbsDirPath = "";
		// 日志文件夹
		String externalStorageState = Environment.getExternalStorageState();
		// Logging goes to external storage only when it is mounted; otherwise logDirPath stays
		// empty and the log parameters are left out.
		if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
			String externalPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			appAbsDirPath = externalPath + "/SINCEVOICE";

			// 创建日志文件夹
			logDirPath = appAbsDirPath + "/log";
			File logDir = new File(logDirPath);
			// mkdir creates one level only, so the app folder is made before its log subfolder.
			if (!logDir.getParentFile().exists()) {
				logDir.getParentFile().mkdir();
			}
			if (!logDir.exists()) {
				logDir.mkdir();
			}
		}

		// App的资源文件路径,对Auth文件和第一次生成的资源文件配置文件保存
		String authDirPath = context.getFilesDir().getAbsolutePath();

		// 不自动访问云授权
		final String cloudMode = "no";
		// 云授权参数
		final String cloudUrl = AsrKeys.cloudUrl;
		final String appKey = AsrKeys.appKey;
		final String developerKey = AsrKeys.developerKey;

		FileOutputStream fos = null;
		try {
			// Rewrites the private file auth, inside the directory passed as authPath, with four
			// bytes each time parameters are built; write errors are only printed.
			fos = context.openFileOutput("auth", Context.MODE_PRIVATE);
			fos.write(new byte[4]);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		InitParam initparam = new InitParam();

		// 授权文件所在路径
		initparam.addParam("authPath", authDirPath);

		// 是否自动访问云授权
		initparam.addParam("autoCloudAuth", cloudMode);

		// 授权服务器地址
		initparam.addParam("cloudUrl", cloudUrl);

		// 用户应用的 appKey
		initparam.addParam("appKey", appKey);

		// 用于认证的 developerKey
		initparam.addParam("developerKey", developerKey);

		// 外部存储可用时配置日志参数
		if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
			initparam.addParam("logFilePath", logDirPath); // 日志文件目录
			initparam.addParam("logFileCount", "5"); // 日志最大可以占用多少个文件
			initparam.addParam("logFileSize", "1024"); // 日志占用空间增长的大小
			initparam.addParam("logLevel", "5"); // 日志的级别
		}
		return initparam;
	}

	public final void checkAuth(boolean showAuthorizeMsg) {
		if (showAuthorizeMsg) {
			Toast.makeText(context, context.getText(R.string.check_auth_text),
					Toast.LENGTH_SHORT).show();
		}
		InitParam initParam = buildInitParam(context);
		// Any code other than 0 or 101 only logs: no flag is set and no result toast appears.
		int authState = HciCloudSys.hciInit(initParam.getStringConfig(),
				context);
		if (authState != 0
				/* 初始化成功或已经初始化 */&& authState != 101) {
			Log.i("SinceOauth", "check auth failed: " + authState + "\n");
		} else {
			// 获取授权截止日期
			AuthExpireTime expireTime = new AuthExpireTime();
			authState = HciCloudSys.hciGetAuthExpireTime(expireTime);
			// The expiry arrives in seconds and is scaled to milliseconds for formatting; it is
			// logged even when the query failed.
			Date expireDate = new Date(expireTime.getExpireTime() * 1000l);
			String strExpireDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(expireDate);
			Log.v("SinceOauth", "expire time: " + strExpireDate + "\n");

			// 604800 seconds is seven days. An expiry 600000 s from now is below that limit, so
			// authorization is checked again; 700000 s sets the flag true without a server check.
			if (authState == 0) {
				// 能够获取授权时间, 剩余7天有效期再申请。
				if (expireTime.getExpireTime() - (System.currentTimeMillis() / 1000) < 604800L) {
					// 检查授权
					authState = HciCloudSys.hciCheckAuth();
					if (authState == 0) {
						VoiceApplication.getInstance().setSinceVoiceHasAuth(true);
						Log.i("SinceOauth", "check auth success\n");
						VoiceApplication.getInstance().setSinceVoiceHasAuth(true);
					} else {
						VoiceApplication.getInstance().setSinceVoiceHasAuth(false);
						Log.i("SinceOauth", "check auth failed: " + authState
								+ "\n");
					}
				} else {
					VoiceApplication.getInstance().setSinceVoiceHasAuth(true);
					Log.i("SinceOauth", "已经成功CheckAuth\n");
				}
			} else if (authState == 111) {
				// 过期
				// 检查授权
				authState = HciCloudSys.hciCheckAuth();
				if (authState == 0) {
					VoiceApplication.getInstance().setSinceVoiceHasAuth(true);
					Log.i("SinceOauth", "check auth success\n");
					VoiceApplication.getInstance().setSinceVoiceHasAuth(true);
				} else {
					VoiceApplication.getInstance().setSinceVoiceHasAuth(false);
					Log.i("SinceOauth", "check auth failed: " + authState
							+ "\n");
				}
			} else {
				// On other codes the flag keeps its previous value, and the result toast reflects
				// that value.
				Log.i("SinceOauth", "获取授权日期失败: " + authState);
			}

			if (showAuthorizeMsg) {
				if (VoiceApplication.getInstance().isSinceVoiceHasAuth()) {
					Toast.makeText(
							context,
							context.getText(R.string.check_auth_success_text),
							Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(
							context,
							context.getText(R.string.check_auth_failed_text),
							Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
}
