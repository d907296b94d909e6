/*
 * Login screen that takes an account and password, or a third-party sign-in, and turns each into
 * background work. login, startThirdPartyAuth and bindAccount each start their own thread. The
 * handler field holds a LoginResultHandler built on this activity, and one LoginClickListener
 * serves the buttons. checkIsFillInfo asks the business service whether a third-party identity
 * maps to an account and stores the returned codes in the preferences that onCreate opens.
 * pickRandomItem and cacheShareImage each choose one random item from an XML list, and the second
 * also caches the image that item points to on external storage.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.parser.XmlItemHandler;
import com.britezo.share.ShareHandler;
import com.britezo.share.SocialShareHelper;
import com.britezo.util.BitmapUtils;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;
import com.umeng.socialize.controller.UMSsoHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class LoginActivity extends Activity {
	Activity activity;
	SharedPreferences prefs;
	LinearLayout accountPanel;
	LinearLayout passwordPanel;
	EditText accountInput;
	EditText passwordInput;
	private TextView loginButton;
	private TextView registerButton;
	SharePlatformListener loginTask;

	int checkResult = 0;
	ShareHandler currentUser = null;

	/**
	 * One listener instance serves every clickable view wired up in onCreate.
	 */
	private View.OnClickListener clickListener = new LoginClickListener(this);

	/**
	 * Built at field initialization, so it exists before onCreate passes it to
	 * SharePlatformListener.
	 */
	Handler handler = new LoginResultHandler(this);

	/**
	 * Maps the service's result_value to a status code. A positive value saves the account codes
	 * and returns 0, -3 returns 1, and -1, zero, any other value or any failure return the default
	 * 4. For example, result_value 1052 stores ks_acct_code and ksAcctId and yields 0. A missing
	 * field reads as 0 through optLong and yields 4.
	 */
	final int checkIsFillInfo(String openId, String type) {
		final String methodCode = "login";
		Map params = new HashMap();
		params.put("serverCode", "iaAccountService");
		params.put("methodCode", methodCode);
		params.put("userId", "-999");

		params.put("trd_id", openId);
		params.put("trd_type", type);

		int result = 4;

		String responseXml;
		JSONObject submitJson;
		try {
			// The reply body is read as a JSON object.
			responseXml = NetworkUtil.httpPost(AppConstants.busiUrl, params);
			Log.d("LoginActivity", "checkIsFillInfo result:" + responseXml);
			if (StringUtils.isNotEmpty(responseXml)) {
				submitJson = new JSONObject(responseXml);
				long uid = submitJson.optLong("result_value");
				if (uid > 0L) {
					// 登录成功
					this.prefs.edit()
							.putString("ks_acct_code", submitJson.optString("ks_acct_code"))
							.putString("ksAcctId", submitJson.optString("ks_acct_id"))
							.commit();
					// Success is only reported after commit has written both account keys.
					result = 0;
				} else if (uid == -1L) {
					// -1 leaves the default result
				} else if (uid == -3L) {
					result = 1;
				}
			}
		} catch (NumberFormatException nfe) {
		} catch (JSONException je) {
		} catch (Exception e) {
		}

		return result;
	}

	void startThirdPartyAuth(String value) {
		new ThirdPartyAuthThread(this, value).start();
	}

	void bindAccount(String id, String type) {
		new ThirdPartyLoginThread(this, id, type).start();
	}

	/**
	 * Marks the user logged in after a third-party login (CommonUtil.isLoggedIn reads the flag,
	 * unbinding clears it). The platform name arrives with QZone already mapped to TencentWeibo.
	 */
	final void writeLoginInfo(String platformName) {
		// commit writes synchronously, so the flag is stored before the in-memory application flag
		// is raised.
		prefs.edit().putBoolean(AppConstants.isLoggedInKey, true).commit();
		VoiceApplication.getInstance().setIsLoginSuccess(true);
	}

	/**
	 * Returns one item text chosen uniformly at random from the item elements of xml. It returns
	 * an empty string when there are no items or parsing fails. With three items, nextInt(3)
	 * yields index 0, 1 or 2.
	 */
	static String pickRandomItem(String xml) {
		String result = "";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			XmlItemHandler itemHandler = new XmlItemHandler("item");
			xmlReader.setContentHandler(itemHandler);
			xmlReader.parse(new InputSource(new StringReader(xml)));
			ArrayList items = itemHandler.getItems();
			if (items.size() > 0) {
				Random r = new Random();
				int idx = r.nextInt(items.size());
				result = (String) items.get(idx);
			} else {
				result = "";
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Checks the account before the password, so an empty account is reported alone even when the
	 * password is also empty. Only when both are filled does it start LoginThread off the main
	 * thread.
	 */
	void login() {
		String account = this.accountInput.getText().toString();
		String password = this.passwordInput.getText().toString();
		if (!StringUtils.isNotEmpty(account)) {
			// The shake and the focus point the user to the empty field.
			this.accountPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
			this.accountInput.requestFocus();
			Toast.makeText(this.activity, getText(R.string.account_empty), Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isNotEmpty(password)) {
			this.passwordPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
			this.passwordInput.requestFocus();
			Toast.makeText(this.activity, getText(R.string.password_empty), Toast.LENGTH_SHORT).show();
		} else {
			new LoginThread(this, account, password).start();
		}
	}

	/**
	 * Picks a random image URL from the XML items and returns the path of a cached copy under
	 * KuaiShuo/cache on external storage. If the cache file already exists, its path is returned
	 * without any download and the chosen URL goes unused. Otherwise the path is returned even
	 * when the download or decode failed, so callers must check that the file exists. An empty or
	 * unparsable item list yields an empty string.
	 */
	static String cacheShareImage(String xml) {
		String result = "";
		Bitmap bitmap = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			XmlItemHandler itemHandler = new XmlItemHandler("item");
			xmlReader.setContentHandler(itemHandler);
			xmlReader.parse(new InputSource(new StringReader(xml)));
			ArrayList items = itemHandler.getItems();
			if (items != null && items.size() > 0) {
				Random r = new Random();
				int idx = r.nextInt(items.size());
				String url = (String) items.get(idx);
				// The same fixed file name is used whatever URL was chosen, so only one share
				// image is cached at a time.
				File imgFile = new File(Environment.getExternalStorageDirectory() + "/KuaiShuo/cache/" + "share_image2" + ".png");
				if (imgFile.exists()) {
					result = imgFile.getAbsolutePath();
				} else {
					File f = new File(Environment.getExternalStorageDirectory() + "/KuaiShuo/cache/");
					if (!f.exists()) {
						// Creates the cache directory and any missing parents before the file is
						// written.
						f.mkdirs();
					}
					
					if (!TextUtils.isEmpty(url)) {
						URL u = new URL(url);
						conn = (HttpURLConnection) u.openConnection();
						conn.setConnectTimeout(5000);
						conn.setRequestMethod("GET");
						int code = conn.getResponseCode();
						// Only a 200 response opens the stream; any other code leaves is null.
						if (code == 200) {
							is = conn.getInputStream();
						}
					}
					
					bitmap = BitmapFactory.decodeStream(is);
					String imageUrl = imgFile.getAbsolutePath();
					if (bitmap != null) {
						File imageFile = new File(imageUrl);
						BufferedOutputStream out = null;
						try {
							out = new BufferedOutputStream(new FileOutputStream(imageFile));
							// The bitmap is written as JPEG at quality 80.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
							out.flush();
						} catch (Exception e) {
							// Removes a partly written file so the exists check above does not
							// later hand back a broken cache.
							imageFile.delete();
						} finally {
							try {
								if (out != null) {
									out.close();
								}
							} catch (IOException e) {
							}
						}
					}
					result = imgFile.getAbsolutePath();
				}
			} else {
				result = "";
			}
		} catch (Exception e) {
		} finally {
			// Runs on every path, closing the download stream and then disconnecting.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		
		return result;
	}

	void openFindPassword() {
		startActivity(new Intent(this, FindpwdActivity.class));
	}

	void goReg() {
		startActivity(new Intent(this, RegistActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the sign-in result to the UMeng SSO handler registered for this requestCode, when
		// the service exists and has such a handler.
		if (SocialShareHelper.umSocialService != null) {
			UMSsoHandler ssoHandler = SocialShareHelper.umSocialService.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView comes first because every findViewById below needs the inflated login
		// layout.
		setContentView(R.layout.login);
		activity = this;
		loginTask = new SharePlatformListener(this, handler);
		((TextView)this.findViewById(R.id.topbar_title)).setText(R.string.login_panel_title);
		ImageView back = (ImageView)this.findViewById(R.id.topbar_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new BackClickListener(this));
		LinearLayout button = (LinearLayout)this.findViewById(R.id.login_third_part_qq);
		((TextView)button.findViewById(R.id.share_text)).setText(getText(R.string.share_qq));
		button = (LinearLayout)this.findViewById(R.id.login_third_part_sina);
		((TextView)button.findViewById(R.id.share_text)).setText(getText(R.string.share_sina));
		
		ImageView img = (ImageView)this.findViewById(R.id.login_third_part_qq_icon);
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.qq_icon);
		// Each third-party icon is decoded from resources and given corners of radius 10 before
		// display.
		bitmap = BitmapUtils.toRoundCorner(bitmap, 10);
		img.setImageBitmap(bitmap);
		
		img = (ImageView)this.findViewById(R.id.login_third_part_sina_icon);
		bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sina_icon);
		bitmap = BitmapUtils.toRoundCorner(bitmap, 10);
		img.setImageBitmap(bitmap);
		
		img = (ImageView)this.findViewById(R.id.login_third_part_douban_icon);
		bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.douban_icon);
		bitmap = BitmapUtils.toRoundCorner(bitmap, 10);
		img.setImageBitmap(bitmap);
		
		accountPanel = (LinearLayout)this.findViewById(R.id.login_account_panel);
		passwordPanel = (LinearLayout)this.findViewById(R.id.login_password_panel);
		accountInput = (EditText)this.findViewById(R.id.login_account_input);
		passwordInput = (EditText)this.findViewById(R.id.login_password_input);
		loginButton = (TextView)this.findViewById(R.id.login_action);
		loginButton.setOnClickListener(clickListener);
		registerButton = (TextView)this.findViewById(R.id.login_register_action);
		registerButton.setOnClickListener(clickListener);
		findViewById(R.id.login_findpwd_action).setOnClickListener(clickListener);

		// The three third-party icons share the same click listener as the account buttons.
		findViewById(R.id.login_third_part_qq_icon).setOnClickListener(clickListener);
		findViewById(R.id.login_third_part_sina_icon).setOnClickListener(clickListener);
		findViewById(R.id.login_third_part_douban_icon).setOnClickListener(clickListener);

		// Mode 0 is private mode. prefs is assigned before onCreate returns, so it is set before
		// any click is handled.
		this.prefs = this.getSharedPreferences(AppConstants.PREFS_NAME, 0);

		// Initializes ShareSDK with the application object rather than the activity.
		ShareSDK.initSDK(VoiceApplication.getInstance());
	}
}
