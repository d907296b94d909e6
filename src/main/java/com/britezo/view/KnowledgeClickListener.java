/*
 * Handles clicks on a knowledge entry's popup menu, acting on the body text shown in the layout.
 * Two view ids copy that text to the clipboard. A third builds a search URL from it and opens
 * WebViewActivity. Every click, matched or not, then closes the popup.
 */
package com.britezo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

/**
 * 
 * 方法描述：信息内容点击类
 */
final class KnowledgeClickListener implements View.OnClickListener {
    KnowledgeClickListener(ShowKnowledgeLayout showknowledgelayout) {
        layout = showknowledgelayout;
    }

    public final void onClick(View view) {
        String s = layout.bodyView.getText().toString();
        switch (view.getId()) {
        default:
            break;

        // Both ids share the copy action.
        case 2131427932:
        case 2131427933:
            // Uses the older android.text.ClipboardManager, whose setText replaces the clipboard
            // contents with the body text.
            ClipboardManager clipboardManager = (ClipboardManager) layout.context.getSystemService("clipboard");
            clipboardManager.setText(s);
            break;

        case 2131427934:
            String s1 = CommonUtil.buildSearchUrl("", s);
            if (StringUtils.isWebAddress(s1) && !s1.startsWith("http")) {
                s1 = (new StringBuilder("http://")).append(s1).toString();
            }
            Intent intent = new Intent(layout.context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            // The extras carry the search type key set to "url" and the address itself under
            // "url".
            bundle.putString(AppConstants.webSearchTypeKey, "url");
            bundle.putString("url", s1);
            intent.putExtras(bundle);
            layout.context.startActivity(intent);
            break;
        }
        // Runs after every case, including ids not listed, so any click closes the popup.
        layout.popupWindow.dismiss();
    }

    /** 对象显示聊天记录 */
    final ShowKnowledgeLayout layout;
}
