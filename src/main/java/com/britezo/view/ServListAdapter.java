package com.britezo.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.AppInfo2;
import com.britezo.util.StringUtils;

/**
 * Rows of a result list in the chat: the item's name (or label) over its detail line (subtitle,
 * address or number, whichever the writer filled). A tap on the detail line of a row with a
 * second action (calling a place, say) runs it.
 */
final class ServListAdapter extends BaseAdapter {

	final MoreServListLayout layout;

	ServListAdapter(MoreServListLayout layout) {
		this.layout = layout;
	}

	@Override
	public final int getCount() {
		return layout.items == null ? 0 : layout.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return layout.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layout.inflater.inflate(R.layout.service_item_layout, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.service_item_title);
		TextView subtitle = (TextView) convertView.findViewById(R.id.service_item_subtitle);
		Object item = layout.items.get(position);
		if (item instanceof AppInfo2) {
			AppInfo2 info = (AppInfo2) item;
			title.setText(first(info.name, info.label));
			String detail = first(info.subtitle, first(info.address, first(info.displayNumber, info.phone)));
			subtitle.setText(detail);
			subtitle.setVisibility(StringUtils.isNotEmpty(detail) ? View.VISIBLE : View.GONE);
		} else {
			title.setText(String.valueOf(item));
			subtitle.setVisibility(View.GONE);
		}
		if (layout.secondCallback != null) {
			subtitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (layout.enabled) {
						layout.secondCallback.onItemAction(position);
					}
				}
			});
		} else {
			subtitle.setOnClickListener(null);
			subtitle.setClickable(false);
		}
		return convertView;
	}

	private static String first(String value, String other) {
		return StringUtils.isNotEmpty(value) ? value : (other == null ? "" : other);
	}
}
