/*
 * Performs one share off the UI thread. It looks up the named platform from the share SDK,
 * registers a ShareResultListener that reports to the activity's handler, then calls share with
 * the given parameters. Results come back only through that listener as handler messages.
 */
package com.britezo.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.britezo.VoiceApplication;

/*******************************************************************************
* Class:分享时进行操作的线程
*******************************************************************************/
final class ShareThread2 extends Thread {
    /**
     * 平台名称
     */
    private String platformName = "";

    /**
     * 分享内容
     */
    private TencentWeibo.ShareParams shareParams;

    /**
     * @param name
     *            平台名称
     * @param sharParams
     *            分享内容
     */
    public ShareThread2(ShareActivity shareActivity, String name,
            TencentWeibo.ShareParams sharParams) {
        super();
        activity = shareActivity;
        this.platformName = name;
        this.shareParams = sharParams;
    }

    @Override
    public final void run() {

        // 第一步获取对应的平台
        Platform platform = ShareSDK.getPlatform(VoiceApplication.getInstance(), platformName);
        // The listener is set before share is called, so no result callback can arrive before it
        // is in place.
        platform.setPlatformActionListener(new ShareResultListener(activity, activity.handler));

        // 第二步启动对应方式的分享进行分享
        platform.share(shareParams);

    }

    /** 视图Activity */
    final ShareActivity activity;
}
