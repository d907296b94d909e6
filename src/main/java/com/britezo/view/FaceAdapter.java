package com.britezo.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.britezo.R;
import com.britezo.common.AppConstants;

/**
 * Grid of the built-in faces (AppConstants.recoIconResIds), each a columnWidth square. The face
 * stored in the "face" preference carries the selected mark.
 */
final class FaceAdapter extends android.widget.BaseAdapter {

	final FaceActivity activity;
	private final LayoutInflater inflater;

	FaceAdapter(FaceActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity.context);
	}

	@Override
	public final int getCount() {
		return AppConstants.recoIconResIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return AppConstants.recoIconResIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bg_icon, null);
			ImageView icon = (ImageView) convertView.findViewById(R.id.bgIcon);
			icon.setLayoutParams(new FrameLayout.LayoutParams(activity.columnWidth, activity.columnWidth));
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.bgIcon);
		icon.setImageResource(AppConstants.recoIconResIds[position]);
		View mark = convertView.findViewById(R.id.bg_selected_img);
		mark.setVisibility(String.valueOf(position).equals(activity.prefs.getString("face", null)) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
