package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.britezo.common.AppConstants;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;

/**
 * Single-choice dialogs of the settings rows. The stored index (int preference under the row's
 * key) is preselected; a pick stores the new index, shows its label in the row's value text and
 * tells the callback, if any.
 */
public final class ChoiceDialogHelper {

	private static ChoiceDialogHelper instance = null;

	private ChoiceDialogHelper() {
	}

	public static synchronized ChoiceDialogHelper getInstance() {
		if (instance == null) {
			instance = new ChoiceDialogHelper();
		}
		return instance;
	}

	public final void showChoiceDialog(Activity activity, String key, String title, String[] items, View row) {
		showChoiceDialogWithCallback(activity, key, title, items, row, null);
	}

	public final void showChoiceDialogWithCallback(Activity activity, String key, String title, String[] items,
			View row, OnChoiceSelectedListener callback) {
		SharedPreferences prefs = activity.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, prefs.getInt(key, 0), new ChoiceClickListener(prefs, key, items, row, callback));
		BaseDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * A plain list of actions (nothing stored): the pick goes to the callback.
	 */
	public final void showChoiceDialog(Activity activity, String title, String[] items, ShareOptionCallback callback) {
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, -1, new OptionClickListener(callback));
		BaseDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private static final class ChoiceClickListener implements DialogInterface.OnClickListener {
		private final SharedPreferences prefs;
		private final String key;
		private final String[] items;
		private final View row;
		private final OnChoiceSelectedListener callback;

		ChoiceClickListener(SharedPreferences prefs, String key, String[] items, View row,
				OnChoiceSelectedListener callback) {
			this.prefs = prefs;
			this.key = key;
			this.items = items;
			this.row = row;
			this.callback = callback;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			if (which >= 0 && which < items.length) {
				prefs.edit().putInt(key, which).commit();
				View[] views = DetailSettingsActivity.findSelectRowViews(row);
				if (views != null && views[1] != null) {
					((TextView) views[1]).setText(items[which]);
				}
				if (callback != null) {
					callback.onChoiceSelected(which);
				}
			}
			dialog.cancel();
		}
	}

	private static final class OptionClickListener implements DialogInterface.OnClickListener {
		private final ShareOptionCallback callback;

		OptionClickListener(ShareOptionCallback callback) {
			this.callback = callback;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			if (callback != null) {
				callback.onOptionSelected(which);
			}
		}
	}
}
