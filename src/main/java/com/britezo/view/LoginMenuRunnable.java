/*
 * Runnable that speaks a login prompt and then adds a login-menu chat item with three entries,
 * each pairing a label string with an icon. The item is stored as the activity's deleteChatItem
 * before it is added to the chat. Any exception is reported to analytics instead of being thrown.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AnalyticsTracker;
import com.britezo.util.CommonUtil;

import java.util.ArrayList;

final class LoginMenuRunnable implements Runnable {
    final VoiceSearchActivity activity;

    LoginMenuRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
		try {
            VoiceApplication.getInstance().setShouldSpeak(true);
            final String msg = activity.getString(R.string.qsj_txt_text_login_accounts);
            activity.addChatItemVoiceNotify("local", msg);
            // labels and drawables are parallel arrays where index i gives an entry's text and
            // icon, so both must keep the same length and order.
            final int[] labels = {R.string.qsj_txt_text_bind,
                    R.string.regist_user, R.string.qsj_txt_text_login};
			int[] drawables = { R.drawable.bind, R.drawable.regist_user,
					R.drawable.login };
			final ChatItem item = new LoginMenuItem(this);
			item.type = "login";
			item.title = activity.getResources().getString(R.string.qsj_txt_text_header_title);
            item.listItems = new ArrayList<AppInfo2>();

            for (int i = 0; i < labels.length; i++) {
                AppInfo2 appInfo = new AppInfo2();
                appInfo.icon = activity.getResources().getDrawable(drawables[i]);
                // Each entry starts unchecked.
                appInfo.checked = false;
                appInfo.label = activity.getString(labels[i]);
                item.listItems.add(appInfo);
			}
            activity.deleteChatItem = item;
            activity.addChatItemNotify(item);
		} catch (Exception e) {
			AnalyticsTracker analytics = AnalyticsFactory.getAnalytics();
			VoiceApplication application = VoiceApplication.getInstance();
            analytics.trackPage(application, "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}
}
