/*
 * Turns share results into UI changes on ShareActivity, running on the thread of its looper. what
 * 1000 marks the named platform as bound and toasts success. what 1001 and 1002 toast a success or
 * failure text chosen by platform name. Any other what resizes the activity's scroll view
 * according to arg1. The platform name arrives as a String in obj.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.util.DisplayDensity;

/**
 * 
 * 方法描述：分享操作结果的处理
 */
final class ShareResultHandler extends Handler {
    ShareResultHandler(ShareActivity shareActivity) {
        activity = shareActivity;
    }

    public final void handleMessage(Message msg) {
        String text = null;
        switch (msg.what) {

        // 授权成功消息
        case 1000: {
            String sinaweibo = (String) msg.obj;
            // obj must not be null here, since toString is called on it.
            Log.d("ShareActivty", sinaweibo + "   " + msg.obj.toString());

            // Each platform's SDK NAME maps to a short key: sina, renren, tencent or qq. An
            // unknown name binds nothing but still toasts success.
            if (SinaWeibo.NAME.equals(sinaweibo)) {
                activity.setPlatformBound("sina", true);
            } else if (Renren.NAME.equals(sinaweibo)) {
                activity.setPlatformBound("renren", true);
            } else if (TencentWeibo.NAME.equals(sinaweibo)) {
                activity.setPlatformBound("tencent", true);
            } else if (QZone.NAME.equals(sinaweibo)) {
                activity.setPlatformBound("qq", true);
            }

            Toast.makeText(VoiceApplication.getInstance(), R.string.authorize_success, 0).show();
            // Called after the binding above, so it sees the updated bound state.
            activity.warnNoPlatformBound();
        }

            break;

        // 分享SDK方式成功时提示消息
        case 1001:
            // 新浪微博分享是否成功
            String sinaweibo2 = (String) msg.obj;
            // A platform name matching none of the four gives an empty toast text.
            text = Renren.NAME.equals(sinaweibo2) ? "人人分享成功" :
                SinaWeibo.NAME.equals(sinaweibo2) ? "新浪分享成功" :
                TencentWeibo.NAME.equals(sinaweibo2) ? "腾讯微博分享成功" :
                QZone.NAME.equals(sinaweibo2) ? "QQ空间分享成功" :
                "";

            Toast.makeText(VoiceApplication.getInstance(), text, 0).show();
            break;

        // 分享SDK方式失败时提示消息
        case 1002:
            // 新浪微博是否分享失败
            String sinaWeiboF = (String) msg.obj;
            text = SinaWeibo.NAME.equals(sinaWeiboF) ? "新浪分享失败" :
    		     Renren.NAME.equals(sinaWeiboF) ? "人人分享失败" :
    		     TencentWeibo.NAME.equals(sinaWeiboF) ? "腾讯微博分享失败" :
    		     QZone.NAME.equals(sinaWeiboF) ? "QQ空间分享失败" :
    			      "";

            Toast.makeText(VoiceApplication.getInstance(), text, 0).show();
            break;

        // 分享面板滚动
        default:
            // Messages from ShareScrollListener have what 0 and land here. arg1 1 makes the scroll
            // view fill its parent, and any other value sets a fixed height.
            ViewGroup.LayoutParams para = activity.scrollView
                    .getLayoutParams();
            if (msg.arg1 == 1) {
                para.height = ViewGroup.LayoutParams.FILL_PARENT;
                activity.scrollView.setLayoutParams(para);

            } else {
                // Below 320 dpi the height is 170 pixels, otherwise 320, e.g. densityDpi 240 gives
                // 170. The scroll is posted so it runs after the new layout params take effect.
                para.height = (DisplayDensity.densityDpi < 320) ? 170 : 320;
                activity.scrollView.setLayoutParams(para);
                activity.scrollView.post(new ScrollToEndRunnable(this));
            }

            break;
        }
    }

    /** 对象Activity */
    final ShareActivity activity;
}
