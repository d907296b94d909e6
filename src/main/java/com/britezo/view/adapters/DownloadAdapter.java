/*
 * Backs a list of downloadable apps where each row shows an ApkInfo's icon, name, description and
 * an action label. The item list starts empty and has no setter, so callers fill the live list
 * returned by getItems. Rows are inflated once and then reused through a DownloadViewHolder kept
 * in the view tag. AppManager.showAppStatus sets up the action label with the adapter's
 * DownloadHandler, DownloadClickListener acts on taps on that label, and ApkDetailClickListener
 * opens the detail screen.
 */
package com.britezo.view.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.ApkInfo;
import com.britezo.common.AppManager;
import com.britezo.util.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class DownloadAdapter extends BaseAdapter {

	/**
	 * Callers add ApkInfo objects to this list and then call notifyDataSetChanged themselves.
	 */
	private List items;
	Context context;
	private Queue queue;

	ImageLoader loader;
	private LayoutInflater inflater;

	private final Handler handler = new DownloadHandler(this);
	private static boolean busy = false;
	private static long lastTime = 0L;

	public DownloadAdapter(Context context) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList();
		this.queue = new LinkedList();

		this.loader = new ImageLoader(context, R.drawable.default_app_icon);
	}

	public final List getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// Row ids are just positions, so an id shifts when items are inserted or removed ahead of
		// it.
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		DownloadViewHolder holder = null;

		if (view == null) {

			view = inflater.inflate(R.layout.item_download_list_view_result, null);
			holder = new DownloadViewHolder(this);

			holder.container = (RelativeLayout) view
					.findViewById(R.id.download_listview_item_layout);
			holder.icon = (ImageView) view
					.findViewById(R.id.download_listview_item_icon);

			holder.title = (TextView) view
					.findViewById(R.id.download_listview_item_title);
			holder.subtitle = (TextView) view
					.findViewById(R.id.download_listview_item_subtitle);
			holder.actionText = (TextView) view
					.findViewById(R.id.download_listview_item_action);
			holder.progress = (ProgressBar) view
					.findViewById(R.id.download_listview_item_progress);

			view.setTag(holder);

		} else {
			holder = (DownloadViewHolder) view.getTag();
		}

		ApkInfo item = (ApkInfo) this.getItem(position);

		if (item != null) {

			// Update ApkInfo icon.
			loader.displayImage(item.iconUrl, holder.icon);
			holder.title.setText(item.name);
			holder.subtitle.setText(item.description);

			AppManager.showAppStatus(holder.actionText, item, handler);

			// New listeners are made on every bind so each one captures the item now at this
			// position, not the one the recycled row showed before.
			holder.actionText.setOnClickListener(new DownloadClickListener(this, item));
			ProgressBar progress = holder.progress;
			holder.container.setOnClickListener(new ApkDetailClickListener(this, item));
		}

		return view;
	}
}
