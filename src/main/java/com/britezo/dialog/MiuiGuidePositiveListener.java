package com.britezo.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Positive listener for the guide ("去打开"): opens the system settings page of this app, where the
 * user can allow what the guide asks for. OpenSettingsPositiveListener cancels the dialog after it.
 */
final class MiuiGuidePositiveListener implements View.OnClickListener {
	final MiuiGuideManager manager;
	private final Context context;

	MiuiGuidePositiveListener(MiuiGuideManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void onClick(View paramView) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + context.getPackageName()));
		// The context may be a service or the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
