// Stand-in for the Umeng feedback SDK's FeedbackAgent. There is no feedback server: sync has no
// replies to fetch, and startFeedbackActivity starts the SDK's conversation screen by its class
// name (com.umeng.fb.ConversationActivity).
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
	static final String CONVERSATION_ACTIVITY = "com.umeng.fb.ConversationActivity";

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
		Intent intent = new Intent();
		intent.setClassName(context, CONVERSATION_ACTIVITY);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
