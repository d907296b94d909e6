/*
 * Turns a click on an advert banner into a message for the given handler: what is 134 and obj
 * carries the banner's URL. Opening that URL is left to whatever handles the message.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 
 * 方法描述：广告条上的点击监听事件
 */
final class AdvertClickListener implements android.view.View.OnClickListener {
    /**
     * @param url 网址
     * @param handler 处理器
     */
    AdvertClickListener(ShowAdvertLayout showadvertlayout, String url, Handler handler) {
        layout = showadvertlayout;
        this.url = url;
        this.handler = handler;
    }

    public final void onClick(View view) {
        // 单击事件 广告条事件
        Message message = new Message();
        // The handler tells this message apart by 134 and reads the URL from obj, not from the arg
        // fields.
        message.what = 134;
        message.obj = url;
        handler.sendMessage(message);

    }

    /** 网址 */
    private final String url;
    /** 对象显示信息窗口 */
    final ShowAdvertLayout layout;
    private final Handler handler;
}
