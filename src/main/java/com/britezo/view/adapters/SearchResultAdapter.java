/*
 * Each row shows a Memo: a date and a time that CalendarUtils formats from the whole Memo, the raw
 * time field, and an avatar that avatarFlag shows or hides. Rows are inflated once and reused
 * through an ItemViewHolder stored in the view tag.
 */
package com.britezo.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.Memo;
import com.britezo.util.CalendarUtils;
import com.britezo.view.holders.ItemViewHolder;

import java.util.List;

/**
 * As the adapter for search result list view.
 */
public final class SearchResultAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater = null;
	/**
	 * Holds only the holder of the row bound most recently, since getView reassigns it on every
	 * call, so it has no meaning between calls.
	 */
	private ItemViewHolder holder = null;

	public SearchResultAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// The list passed to the constructor must be non-null, because size() is called on it
		// directly.
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {

		Memo item = (Memo) items.get(position);

		if (view == null) {

			view = inflater.inflate(R.layout.item_search_list_view_result, null);
			holder = new ItemViewHolder();

			holder.titleView = (TextView) view
					.findViewById(R.id.search_listview_item_title);
			holder.subtitleView = (TextView) view
					.findViewById(R.id.search_listview_item_subtitle);
			holder.timeView = (TextView) view
					.findViewById(R.id.search_listview_item_timestamp);
			holder.avatarView = (ImageView) view
					.findViewById(R.id.search_listview_item_avatar);

			view.setTag(holder);

		} else {
			holder = (ItemViewHolder) view.getTag();
		}

		// Fill up the content.
		holder.titleView.setText(CalendarUtils.formatDate(item));
		holder.subtitleView.setText(CalendarUtils.formatTime(item));
		// Unlike the two lines above, this shows the time field as stored, with no formatting.
		holder.timeView.setText(item.time);

		// Only an avatarFlag of exactly 1 shows the avatar; any other value hides it.
		if (item.avatarFlag == 1) {
			holder.avatarView.setVisibility(View.VISIBLE);
		} else {
			holder.avatarView.setVisibility(View.GONE);
		}

		return view;
	}
}
