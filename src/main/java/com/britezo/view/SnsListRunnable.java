/*
 * Builds one "sns" chat item listing the sharing networks, with one unchecked AppInfo2 per entry
 * of snsStringIds and the matching icon from snsIcoIds, and adds it through addChatItemNotify.
 * Exceptions are only reported to analytics, so a failed build adds nothing.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

import java.util.ArrayList;

final class SnsListRunnable implements Runnable {
    final VoiceSearchActivity activity;

    SnsListRunnable(VoiceSearchActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        try {
            ChatItem chatItem = new SnsListItem(this);
            chatItem.type = "sns";
            chatItem.title = this.activity.getResources().getString(R.string.sns_list_remind);
            chatItem.listItems = new ArrayList();
            int i = 0;
            // snsIcoIds is indexed by the same counter, so it needs at least as many entries as
            // snsStringIds, or an ArrayIndexOutOfBoundsException ends the build without adding the
            // item.
            for (int stringId : this.activity.snsStringIds) {
                AppInfo2 appInfo = new AppInfo2();
                appInfo.icon = this.activity.getResources().getDrawable(this.activity.snsIcoIds[i]);
                appInfo.checked = false;
                appInfo.name = this.activity.getString(stringId);
                i++;
                chatItem.listItems.add(appInfo);
            }
            this.activity.addChatItemNotify(chatItem);
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
    }
}
