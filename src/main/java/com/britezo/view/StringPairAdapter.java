/*
 * Shows an array of string pairs in a list, with element 0 of each pair as the row title and
 * element 1 as an optional subtitle. getItem returns the pair itself, and the position serves as
 * the item id.
 */
package com.britezo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.util.StringUtils;

final class StringPairAdapter extends BaseAdapter
{
	private LayoutInflater inflater = null;
	private String[][] data = null;
	
	StringPairAdapter(Context context, String[][] data)
	{
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount()
	{
		return data.length;
	}

	@Override
	public Object getItem(int position)
	{
		return data[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TwoTextViewHolder holder;
		// A recycled row already carries its TwoTextViewHolder tag, so only new rows are inflated
		// and looked up.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.about_list_item, null);
			holder = new TwoTextViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.textview_about_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.textview_about_subtitle);
			convertView.setTag(holder);
		} 
		else
		{
			holder = (TwoTextViewHolder) convertView.getTag();
		}
		
		holder.titleView.setText(data[position][0]);
		String subtitle = data[position][1];
		if (StringUtils.isNotEmpty(subtitle))
		{
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setText(subtitle);
		}
		else
		{
			// Hiding and clearing the subtitle matters for recycled rows, which could otherwise
			// keep the previous row's subtitle.
			holder.subtitleView.setVisibility(View.GONE);
			holder.subtitleView.setText(null);
		}
		return convertView;
	}
}
