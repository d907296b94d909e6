package com.britezo.view;

import android.content.ContentValues;
import android.view.View;

import com.britezo.R;
import com.britezo.common.PreferenceStore;
import com.britezo.database.FormatProvider;
import com.britezo.util.ToastHelper;

/**
 * Save button of the format screen. With a picked contact the texts become that contact's own
 * announcement (a record of the format table); otherwise they become the common template. The
 * name and content flags are stored either way, then the screen closes.
 */
final class FormatSaveListener implements View.OnClickListener {

	final CustomCreateFormat activity;

	FormatSaveListener(CustomCreateFormat activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String left = activity.firstEdit.getText().toString();
		String right = activity.secondEdit.getText().toString();
		PreferenceStore store = PreferenceStore.getInstance();
		store.putBoolean("isChecked", activity.nameChecked);
		store.putBoolean("contentChecked", activity.contentChecked);
		if (activity.hasContact && activity.contact.detail != null && activity.contact.detail.length() > 0) {
			ContentValues values = new ContentValues();
			values.put("type", activity.formatConfig.type);
			values.put("name", activity.contact.title);
			values.put("phone", activity.contact.detail);
			values.put("prefix", left);
			values.put("suffix", right);
			activity.getContentResolver().insert(FormatProvider.contentUri, values);
		} else {
			store.putString(activity.formatConfig.leftKey, left);
			store.putString(activity.formatConfig.rightKey, right);
			store.putString(activity.formatConfig.resultKey, activity.buildFormatText(activity.formatConfig.type));
		}
		ToastHelper.getInstance(activity).show(activity.getString(R.string.x_already_finished));
		activity.finish();
	}
}
