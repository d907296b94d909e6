/*
 * Turns a click into a Message for the holder's handler, so the ChatItem captured at construction
 * is handled on that handler's side; with no handler set, the click does nothing.
 */
package com.britezo.view.adapters;

import android.os.Message;
import android.view.View;

import com.britezo.app.ChatItem;

/** 点击响应函数 */
final class MessageClickListener implements View.OnClickListener {

    final ChatAdapter holder;
    /** 数据模型 */
    private final ChatItem chatModel;

    /** 点击时间响应处理函数 */
    MessageClickListener(ChatAdapter item, ChatItem chatItem) {
        this.holder = item;
        this.chatModel = chatItem;
    }
    
    @Override
    public final void onClick(View view)
    {
        if(null != this.holder.handler)
        {
            Message msg = new Message();
            // Every message from one listener carries the same values: code 0x7F, arg1 1 and the
            // same ChatItem as obj.
            msg.what = 0x7F;
            msg.arg1 = 1;
            msg.obj = this.chatModel;
            this.holder.handler.sendMessage(msg);
        }
    }
}
