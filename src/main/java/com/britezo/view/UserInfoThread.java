package com.britezo.view;

import com.britezo.common.AppConstants;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.britezo.R;
import com.britezo.VoiceApplication;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

// 分享到腾讯微博，新浪微博
final class UserInfoThread extends Thread {

	final UserManagerActivity activity;
	private final String platformName;
	
	UserInfoThread(UserManagerActivity activity, String platformName) {
		this.activity = activity;
		this.platformName = platformName;
	}

	@Override
	public final void run() {
		HttpEntity entityImg = null;
		HttpEntity entityText = null;
		String imagePath = null;
		String text = null;

		// The callback is set before sharing so the share result reaches the activity.
		Platform weibo = ShareSDK.getPlatform(
				VoiceApplication.getInstance(), platformName);
		weibo.setPlatformActionListener(activity.platformCallback);
		// This one TencentWeibo.ShareParams object is used for every platform.
		TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
		HttpClient httpClient = new DefaultHttpClient();
		final HttpGet getImg = new HttpGet(
				AppConstants.serverBase + "/soft/share/img.xml");
		try {
			
			HttpResponse httpResponse1 = httpClient.execute(getImg);
			String imgString = null;
			// Any reply other than 200 ends the thread without sharing or notifying anyone.
			if(httpResponse1.getStatusLine().getStatusCode() == 200) {
				entityImg = httpResponse1.getEntity();
				if (entityImg != null)
					entityImg = new BufferedHttpEntity(entityImg);
				imgString = EntityUtils.toString(entityImg, HTTP.UTF_8);
				// The image list must yield a downloaded path before the text list is fetched.
				imagePath = UserManagerActivity.downloadShareImage(imgString);
			} else {
				return;
			}
			if (!TextUtils.isEmpty(imagePath)) {
				//只有imagePath不为空的情况下才进行第二次请求
				final HttpGet getText = new HttpGet(
						AppConstants.serverBase + "/soft/share/msg.xml");
				// The second request uses a fresh client.
				httpClient = new DefaultHttpClient();
				HttpResponse httpResponse2 = httpClient.execute(getText);
				if(httpResponse2.getStatusLine().getStatusCode() == 200){
					
					entityText = httpResponse2.getEntity();
					if (entityText != null)
						entityText = new BufferedHttpEntity(entityText);
					String textString = EntityUtils.toString(entityText,
							HTTP.UTF_8);
					// One message is picked at random from the fetched text list.
					text = UserManagerActivity.pickRandomItem(textString);
					
				} else {
					return;
				}

				// Shares only when both the image path and the text are present; other platform
				// names share nothing.
				if (!TextUtils.isEmpty(text)) {
					if (platformName == TencentWeibo.NAME){
						sp.text = text;
						sp.imagePath = imagePath;
						// 执行图文分享
						weibo.share(sp);
					}
					else if (platformName == SinaWeibo.NAME) {
						// 分享图片
						sp.text = text;
						sp.imagePath = imagePath;
						// 执行图文分享
						weibo.share(sp);
					}
					else if (platformName == Renren.NAME) {
						// 分享图片
						sp.setImagePath(imagePath);
						// Renren gets the app title as text and title, and the fetched message as
						// the comment.
						sp.setText(activity.getString(R.string.share_title));
						sp.setComment(text);
						sp.setTitle(activity.getString(R.string.share_title));
						sp.setTitleUrl(AppConstants.serverBase);
						// 执行分享
						weibo.share(sp);
					}
				}
			} else {
				return;
			}
		} catch (Exception e) {
			// Network and parse errors end the thread silently.
			return;
		}
	}
	
}
