/*
 * Supplies one cell per entry of AppConstants.wakeIconResIds, drawing that icon and showing an
 * overlay layout only on the cell whose position equals the integer stored under the "bg"
 * preference. Cells are recycled through a holder kept in each view's tag.
 */
package com.britezo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.util.StringUtils;

final class BackgroundAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final BgActivity2 activity;
	
	public BackgroundAdapter(BgActivity2 activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return AppConstants.wakeIconResIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return AppConstants.wakeIconResIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder = null;
		// A cell is inflated only when no recycled view is offered, and its holder is stored as
		// the tag so later calls skip the findViewById lookups.
		if (convertView == null) {
			View layoutView = (FrameLayout) inflater.inflate(R.layout.item_bg_icon,
					null);
			holder = new ChatViewHolder(activity, (byte) 0);
			holder.icon = (ImageView) layoutView.findViewById(R.id.bgIcon);
			holder.icon.setLayoutParams(new FrameLayout.LayoutParams(activity.iconSize, activity.iconSize));
			holder.layout = (LinearLayout) layoutView.findViewById(R.id.bgLayout);
			layoutView.setTag(holder);			
			convertView = layoutView;
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}
		holder.icon.setBackgroundResource(AppConstants.wakeIconResIds[position]);
		// The overlay is hidden on every call because a recycled cell may still show it from its
		// previous position.
		holder.layout.setVisibility(View.GONE);
		
		String bg = activity.preferences.getString("bg", null);
		// A missing or empty preference marks no cell, and a non-numeric value is caught and also
		// marks none; with bg set to "2", only position 2 shows the overlay.
		if (StringUtils.isNotEmpty(bg)) 
		{
			try 
			{
				int i = Integer.parseInt(bg);
				if(i == position){
					holder.layout.setVisibility(View.VISIBLE);
				}
			} 
			catch (NumberFormatException e) 
			{
				e.printStackTrace();
			}
		}	
		
		return convertView;
	}
}
