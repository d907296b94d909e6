/*
 * When the retry entry is clicked, sends the layout's handler message 138 with arg1 = 1 and no
 * obj. Any retry that follows is done by that handler.
 */
package com.britezo.view;

import android.os.Message;
import android.view.View;

/**
 * 
 * 方法描述：点击重试类
 */
final class KnowledgeRetryClickListener implements android.view.View.OnClickListener {
    KnowledgeRetryClickListener(ShowKnowledgeLayout showknowledgelayout) {
        layout = showknowledgelayout;
    }

    public final void onClick(View view) {
        // 单击事件
        Message message = new Message();
        message.what = 138;
        message.arg1 = 1;
        layout.handler.sendMessage(message);
    }

    /** 对象显示聊天记录 */
    final ShowKnowledgeLayout layout;
}
