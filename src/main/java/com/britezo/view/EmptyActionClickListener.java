package com.britezo.view;

import android.content.Intent;
import android.view.View;

/**
 * Action of the friends screen when the account has no friends to invite: goes on to the account
 * page, where a user who registered without a Weibo account lands directly.
 */
final class EmptyActionClickListener implements View.OnClickListener {

	final FriendsActivity activity;

	EmptyActionClickListener(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingNameActivity2.class));
		activity.finish();
	}
}
