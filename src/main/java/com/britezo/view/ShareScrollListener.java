/*
 * apply compares i and j and sends the activity's handler a message with what 0 and arg1 2 if i <
 * j, else 1. ShareResultHandler then sizes the scroll view from arg1.
 */
package com.britezo.view;

import android.os.Message;

/**
 * 分享面板滚动监听器类
 */
final class ShareScrollListener implements TwoIntCallback {
    ShareScrollListener(ShareActivity shareActivity) {
        activity = shareActivity;
    }

    public void apply(int i, int j) {

        int arg = (i < j) ? 2 : 1;
        Message localMessage = new Message();
        localMessage.arg1 = arg;
        activity.handler.sendMessage(localMessage);
    }

    /** 对象活动 */
    final ShareActivity activity;
}
