/*
 * Calls fullScroll(130) on the share activity's scroll view. ShareResultHandler posts it to that
 * view after changing the view's height.
 */
package com.britezo.view;

/**
 * 
 * 方法描述：分享页滚动
 */
final class ScrollToEndRunnable implements Runnable {
    ScrollToEndRunnable(ShareResultHandler sharesomethingeditviewhandler) {
        this.handler = sharesomethingeditviewhandler;
    }

    /**
     * 重载Runnable信息
     */
    public void run() {
        handler.activity.scrollView.fullScroll(130);
    }

    /** 对象Handler */
    final ShareResultHandler handler;
}
