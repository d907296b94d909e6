package com.britezo.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.britezo.R;
import com.britezo.util.ToastHelper;

/**
 * Messages of the blacklist picker: 4 loading started, 1 entries loaded (the list is shown),
 * 2 the blacklist was saved (the picker closes).
 */
final class ContentListHandler extends Handler {

	final ContentListActivity activity;

	ContentListHandler(ContentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4:
			if (activity.firstLoad) {
				activity.showProgress();
			}
			break;
		case 1:
			activity.firstLoad = false;
			activity.dismissProgress();
			activity.listAdapter = new ContentListAdapter(activity);
			activity.listView.setAdapter(activity.listAdapter);
			activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					activity.listAdapter.toggle(position);
				}
			});
			break;
		case 2:
			activity.dismissProgress();
			ToastHelper.getInstance(activity).show(activity.getString(R.string.contacts_add_black_list));
			activity.finish();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
