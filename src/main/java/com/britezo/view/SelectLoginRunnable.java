package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;

import java.util.ArrayList;

/**
 * Speaks the login prompt, then adds the login menu of the platforms that loginSelect serves by
 * index: Sina (0), QQ (1) and Renren (2).
 */
final class SelectLoginRunnable implements Runnable {
	final VoiceSearchActivity activity;

	SelectLoginRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		VoiceApplication.getInstance().setShouldSpeak(true);
		activity.addChatItemVoiceNotify("local", activity.getString(R.string.qsj_txt_text_login_accounts));
		int[] labels = { R.string.share_sina, R.string.share_qq, R.string.share_renren };
		int[] drawables = { R.drawable.sina_icon, R.drawable.qq_icon, R.drawable.share_renren_icon };
		ChatItem item = new ChatItem() {
			@Override
			public void save() {
			}
		};
		item.type = "login";
		item.title = activity.getString(R.string.qsj_txt_text_header_title);
		item.listItems = new ArrayList<AppInfo2>();
		for (int i = 0; i < labels.length; i++) {
			AppInfo2 appInfo = new AppInfo2();
			appInfo.icon = activity.getResources().getDrawable(drawables[i]);
			appInfo.label = activity.getString(labels[i]);
			item.listItems.add(appInfo);
		}
		// Kept in deleteChatItem, like the other login menu, so a finished login removes it.
		activity.deleteChatItem = item;
		activity.addChatItemNotify(item);
	}
}
