/*
 * Button handler that clears the stored SMS history through CommonUtil; it does not reload the
 * list or the adapter itself.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.util.CommonUtil;

final class NotifyRefreshClickListener implements View.OnClickListener {
	
	final NotifyListActivity activity;
	
	NotifyRefreshClickListener(NotifyListActivity notifyListActivity) {
		activity = notifyListActivity;
	}
	@Override
	public final void onClick(View view) {
		CommonUtil.clearSmsHistory(activity);
	}
	
}
