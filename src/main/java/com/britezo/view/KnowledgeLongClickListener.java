/*
 * A long press on a knowledge entry opens its popup menu for the pressed view. Returning true
 * marks the press as consumed, so no click follows it.
 */
package com.britezo.view;

import android.view.View;

/**
 * 
 * 方法描述：长按屏幕类
 */
final class KnowledgeLongClickListener implements android.view.View.OnLongClickListener {
    KnowledgeLongClickListener(ShowKnowledgeLayout showknowledgelayout) {
        layout = showknowledgelayout;
    }

    public final boolean onLongClick(View view) {
        ShowKnowledgeLayout.showPopup(layout, view);
        return true;
    }

    /** 对象显示聊天记录 */
    final ShowKnowledgeLayout layout;
}
