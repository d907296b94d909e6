/*
 * Opens the address of the tapped related-link entry in WebViewActivity. The entry's url and a
 * search type of "url" are passed as extras.
 */
package com.britezo.view.adapters;

import android.content.Intent;
import android.os.Bundle;

import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;
import com.britezo.view.ItemCallback;
import com.britezo.view.WebViewActivity;

/** 相关网址的响应函数 */
final class UrlClickListener implements ItemCallback {
    final ChatAdapter holder;
    
    /** 数据模型 */
    private final ChatItem chatModel;

    /** 相关网址点击响应函数的初始化 */
    UrlClickListener(ChatAdapter holder, ChatItem chatItem) {
        this.holder = holder;
        this.chatModel = chatItem;
    }

    /**
     * 列表项的响应点击函数
     * @param index 索引值
     */
    @Override
    public final void onItemAction(int index)
    {
        //获取相关网址Model，通过网址查询获取网页地址
        AppInfo2 app = (AppInfo2) this.chatModel.listItems.get(index);
        // The entry at index must be an AppInfo2, or the cast throws. A null url is still put into
        // the bundle as it is.
        Intent intent = new Intent();
        Bundle bunlde = new Bundle();
        // The type key tells WebViewActivity to load the given address rather than run a search;
        // both extras travel in one bundle.
        bunlde.putString(AppConstants.webSearchTypeKey, "url");
        bunlde.putString("url", app.url);
        intent.putExtras(bunlde);
        intent.setClass(this.holder.activity, WebViewActivity.class);
        this.holder.activity.startActivity(intent);
    }
}
