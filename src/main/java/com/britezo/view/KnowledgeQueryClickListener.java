/*
 * When the query entry is clicked, sends the layout's handler message 154 with arg1 = 1 and the
 * layout's sourceId as obj. The lookup itself is left to that handler.
 */
package com.britezo.view;

import android.os.Message;
import android.view.View;

/**
 * 
 * 方法描述：智能知道点击查询类
 */
final class KnowledgeQueryClickListener implements android.view.View.OnClickListener {
    KnowledgeQueryClickListener(ShowKnowledgeLayout showknowledgelayout) {
        layout = showknowledgelayout;
    }

    public final void onClick(View view) {
        // 单击事件 获取知识库查询的问题
        Message message = new Message();
        message.what = 154;
        message.arg1 = 1;
        message.obj = layout.sourceId;
        layout.handler.sendMessage(message);
    }

    /** 对象显示聊天记录 */
    final ShowKnowledgeLayout layout;
}
