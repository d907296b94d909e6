// Stand-in for ShareSDK's ShareSDK: hands out the platform objects by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static Context appContext = null;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** null for a name that is no known platform. */
	public static Platform getPlatform(Context context, String name) {
		if (appContext == null) {
			initSDK(context);
		}
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(appContext);
		} else if (TencentWeibo.NAME.equals(name)) {
			return new TencentWeibo(appContext);
		} else if (QZone.NAME.equals(name)) {
			return new QZone(appContext);
		} else if (Renren.NAME.equals(name)) {
			return new Renren(appContext);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(appContext);
		}
		return null;
	}
}
