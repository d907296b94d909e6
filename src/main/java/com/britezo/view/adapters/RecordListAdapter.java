/*
 * Shows a list of FormatRecord rows, each with a title, a subtitle, a detail line built from
 * prefix, title and suffix, and an icon whose RecordClickListener deletes the record keyed by the
 * row's subtitle. Title backgrounds alternate between two colors by position. Rows are inflated
 * once and reused through a RecordViewHolder kept in the view tag. setItems swaps the list without
 * notifying, so callers must call notifyDataSetChanged.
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
import com.britezo.app.FormatRecord;

import java.util.List;

public final class RecordListAdapter extends BaseAdapter {

	Context context = null;
	private List items = null;
	private LayoutInflater inflater = null;

	public RecordListAdapter() {
	}

	public RecordListAdapter(Context context, List items) {

		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public final void setItems(List items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so an adapter with no items shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		RecordViewHolder holder = null;

		if (view == null) {

			view = inflater.inflate(R.layout.item_record_list_view_result, null);
			holder = new RecordViewHolder(this);

			holder.title = (TextView) view.findViewById(R.id.record_listview_item_title);
			holder.subtitle = (TextView) view
					.findViewById(R.id.search_listview_item_result_count);
			holder.detail = (TextView) view.findViewById(R.id.search_listview_item_detail);
			holder.icon = (ImageView) view.findViewById(R.id.search_listview_item_icon);

			view.setTag(holder);

		} else {
			holder = (RecordViewHolder) view.getTag();
		}

		if (items.size() > 0) {

			FormatRecord item = (FormatRecord) items.get(position);
			holder.title.setText(item.title == null ? "" : item.title);
			holder.subtitle.setText(item.subtitle == null ? "" : item.subtitle);

			// With prefix "Call ", title "home" and suffix "?" the detail reads "Call home?".
			// Unlike the title and subtitle lines, null parts are not replaced here.
			String detail = item.prefix + item.title + item.suffix;
			holder.detail.setText(detail);

			// Even positions get summary_bg_color_1 and odd ones get summary_bg_color_2. Positions
			// are never negative, so the default branch is not reached.
			switch (position % 2) {
			case 0:
				holder.title.setBackgroundColor(context.getResources().getColor(
						R.color.summary_bg_color_1));
				break;

			case 1:
				holder.title.setBackgroundColor(context.getResources().getColor(
						R.color.summary_bg_color_2));
				break;

			default:
				break;
			}

			// The subtitle, not the title, is the key handed to the delete listener.
			String reference = item.subtitle;
			holder.icon.setOnClickListener(new RecordClickListener(this, reference));
		}

		return view;
	}
}
