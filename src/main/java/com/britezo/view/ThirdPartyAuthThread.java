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
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 分享至各平台线程
 */
final class ThirdPartyAuthThread extends Thread
{
	// 本线程主活动对象
	final LoginActivity activity;
	
	private final String platformName;
	
	ThirdPartyAuthThread(LoginActivity activity, String platformName)
	{
		super();
		this.activity = activity;
		this.platformName = platformName;
	}
	
	/**
	 * Sharing needs two 200 responses: the image path from one and the text from the other, both
	 * non-empty. Otherwise nothing is shared, and every exception is swallowed without a callback.
	 */
	@Override
	public final void run()
	{
		if (platformName != "")
		{
			Platform platform = ShareSDK.getPlatform(VoiceApplication.getInstance(), platformName);
			// loginTask is created on first use, so later share results also go to
			// SharePlatformListener.
			if (activity.loginTask == null)
				activity.loginTask = new SharePlatformListener(activity, activity.handler); // 第一次初始化为分享信息回调函数
			platform.setPlatformActionListener(activity.loginTask);
			// One TencentWeibo.ShareParams object carries the parameters for all three platforms.
			TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(AppConstants.serverBase + "/soft/share/img.xml");
			try
			{
				HttpResponse response = httpClient.execute(httpGet);
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
					HttpEntity httpEntity = response.getEntity();
					// Buffering the entity lets EntityUtils read it fully after the request.
					if(httpEntity != null)
						httpEntity = new BufferedHttpEntity(httpEntity);
					
					String imgXmlRet = EntityUtils.toString(httpEntity, "UTF-8");
					// The image path must be parsed before the message is fetched. An empty path
					// skips the second request.
					String picUrl = LoginActivity.cacheShareImage(imgXmlRet);

					if(!TextUtils.isEmpty(picUrl))
					{
						// http请求过程
						DefaultHttpClient httpClient_s = new DefaultHttpClient();
						HttpGet httpGet_s = new HttpGet(AppConstants.serverBase + "/soft/share/msg.xml");
						try
						{
							HttpResponse response_Pic = httpClient_s.execute(httpGet_s);
							if(response_Pic.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
							{
								HttpEntity httpEntity_pic = response_Pic.getEntity();
								if(httpEntity_pic != null)
									httpEntity_pic = new BufferedHttpEntity(httpEntity_pic);
								
								String msgXmlRet = EntityUtils.toString(httpEntity_pic, "UTF-8");
								String txtMsg = LoginActivity.pickRandomItem(msgXmlRet);
								
								if(!TextUtils.isEmpty(txtMsg))
								{
									if(platformName == TencentWeibo.NAME)
									{
										sp.text = txtMsg;
										sp.imagePath = picUrl;
										platform.share(sp);
									}
									else if(platformName == SinaWeibo.NAME)
									{
										sp.text = txtMsg;
										sp.imagePath = picUrl;
										platform.share(sp);
									}
									else if(platformName == Renren.NAME)
									{
										// Renren gets the resource string as title and text. The
										// downloaded message goes in as a comment, and a title
										// link is added.
										sp.setImagePath(picUrl); 
										sp.setText(activity.getString(R.string.share_url_text));
										sp.setComment(txtMsg);    
										sp.setTitle(activity.getString(R.string.share_url_text));
										sp.setTitleUrl(AppConstants.serverBase);
										platform.share(sp);
									}
								}
							}
						}
						catch (Exception e)
						{
						}
					}
				}
			}
			catch (Exception e)
			{
			}
		}
	}
}
