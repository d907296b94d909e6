/*
 * Shows the share text length as "n/140" in the activity's counter after each edit, e.g. 12
 * characters gives "12/140".
 */
package com.britezo.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * 方法描述：分享文字统计器
 */
final class ShareTextCounter implements TextWatcher {
    ShareTextCounter(ShareActivity shareActivity) {
        activity = shareActivity;
    }

    public final void afterTextChanged(Editable edit) {
        // 字符数不超过140时才进行提示
        if (edit.length() <= 140) {
            // 显示刷新后的字符数
            activity.countText.setText((new StringBuilder(
                    String.valueOf(edit.length()))).append("/")
                    .append(Integer.valueOf(140)).toString());
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /** 分享视图 */
    final ShareActivity activity;
}
