/*
 * Supplies a fixed list of settings labels, one string resource per row, and reuses rows through a
 * holder in the view tag. Items are the boxed resource ids, and item ids are positions.
 */
package com.britezo.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;

public final class OptionListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Row order follows this array, so adding or moving an id changes which option sits at each
	 * position.
	 */
	private int[] optionIds = { R.string.pref_update_channel,
			R.string.pref_font_size, R.string.pref_auto_startup,
			R.string.pref_floating_ball, R.string.pref_night_mode,
			R.string.pref_display_statistics, R.string.user_exp_upgrade,
			R.string.pref_about };

	public OptionListAdapter() {
		this.inflater = LayoutInflater.from(VoiceApplication.getInstance());
	}

	public final int getCount() {
		return this.optionIds.length;
	}

	public final Object getItem(int position) {
		return Integer.valueOf(this.optionIds[position]);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		OptionViewHolder holder;
		if (view == null) {
			view = this.inflater.inflate(R.layout.main_grid_item, null);
			holder = new OptionViewHolder(this, (byte) 0);
			holder.label = ((TextView) view
					.findViewById(R.id.option_item_label));
			view.setTag(holder);
		} else {
			holder = (OptionViewHolder) view.getTag();
		}

		// setText with an int treats it as a string resource id, so the row shows the label text
		// and not the number.
		holder.label.setText(this.optionIds[position]);
		return view;
	}
}
