/*
 * Receives share SDK callbacks and forwards results to a Handler as messages whose obj is the
 * platform name. It sends 1000 after an authorization completes, 1001 after a share completes and
 * 1002 after a share fails. Authorization errors, and action 8, send no message and instead drop
 * the stored account when the platform reports it invalid. Cancel does nothing.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/*******************************************************************************
* Class:分享回调监听
*******************************************************************************/
final class ShareResultListener implements PlatformActionListener {
    /**
     * UI处理器
     */
    private Handler resultHandler;

    /**
     * @param handler UI处理器
     */
    public ShareResultListener(ShareActivity shareActivity, Handler handler) {
        activity = shareActivity;
        // The handler must understand codes 1000 to 1002, as ShareResultHandler does.
        this.resultHandler = handler;
    }

    /**
     * 分享取消
     * 
     * @see cn.sharesdk.framework.PlatformActionListener#onCancel(cn.sharesdk.framework.Platform
     *      , int)
     */
    @Override
    public final void onCancel(Platform platform, int action) {
    }

    /**
     * 分享成功
     * 
     * @see cn.sharesdk.framework.PlatformActionListener#onComplete(cn.sharesdk.framework.Platform
     *      , int, java.util.HashMap)
     */
    @Override
    public final void onComplete(Platform platform, int action, HashMap res) {

        // Completed actions other than authorizing and sharing are ignored.
        if (action == Platform.ACTION_AUTHORIZING) {
            // A new Message is built for each send, because a Message that has been sent must not
            // be reused.
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = platform.getName();
            resultHandler.sendMessage(msg);
        } else if (action == Platform.ACTION_SHARE) {
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = platform.getName();
            resultHandler.sendMessage(msg);
        }

    }

    /**
     * 错误
     * 
     * @see cn.sharesdk.framework.PlatformActionListener#onError(cn.sharesdk.framework.Platform
     *      , int, java.lang.Throwable)
     */
    @Override
    public final void onError(Platform platform, int action, Throwable e) {
        if (action == Platform.ACTION_AUTHORIZING) {

            // Only an invalid platform loses its account, so a login that is still valid survives
            // a failed authorization.
            if (!platform.isValid()) {
                // 取消该平台的授权状态
                platform.removeAccount();
            }

        } else if (action == Platform.ACTION_SHARE) {
            // Only share failures reach the UI. Authorization errors produce no message at all.
            Message msg = new Message();
            msg.what = 1002;
            msg.obj = platform.getName();
            resultHandler.sendMessage(msg);
        } else if (action == 8) {
            if (!platform.isValid()) {
                platform.removeAccount();
            }
        }

    }

    /** 对象Activity */
    final ShareActivity activity;
}
