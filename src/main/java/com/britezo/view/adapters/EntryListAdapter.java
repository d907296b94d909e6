package com.britezo.view.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.app.LabelSet;
import com.britezo.app.TimedEntries;
import com.britezo.util.ImageLoader;

/**
 * The rows of one news page: each entry's headline, its digest and its picture.
 */
final class EntryListAdapter extends BaseAdapter {

	private final Context context;
	private final ImageLoader loader;
	private TimedEntries entries = null;

	/**
	 * The handler of the page is not needed by the rows.
	 */
	EntryListAdapter(Context context, ImageLoader loader, Handler handler) {
		this.context = context;
		this.loader = loader;
	}

	final void setEntries(TimedEntries entries) {
		this.entries = entries;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return entries == null || entries.entries == null ? 0 : entries.entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return entries.entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RowViews row;
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			row = new RowViews();
			row.image = new ImageView(context);
			layout.addView(row.image, new LinearLayout.LayoutParams(96, 72));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			row.title = new TextView(context);
			row.digest = new TextView(context);
			texts.addView(row.title);
			texts.addView(row.digest);
			layout.addView(texts);
			layout.setTag(row);
			convertView = layout;
		} else {
			row = (RowViews) convertView.getTag();
		}
		LabelSet entry = (LabelSet) getItem(position);
		row.title.setText(entry.message);
		row.digest.setText(entry.digest);
		// Entries without a picture leave the image out.
		if (TextUtils.isEmpty(entry.imgUrl)) {
			row.image.setVisibility(View.GONE);
		} else {
			row.image.setVisibility(View.VISIBLE);
			if (loader != null) {
				loader.displayImage(entry.imgUrl, row.image);
			}
		}
		return convertView;
	}

	/**
	 * The views of one row.
	 */
	static final class RowViews {
		ImageView image;
		TextView title;
		TextView digest;
	}
}
