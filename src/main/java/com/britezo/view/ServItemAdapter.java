/*
 * Fills a list with service rows, each showing a ServItem's title and phone number from the list
 * given at construction. getItem returns null and getItemId returns 0 for every position.
 */
package com.britezo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.common.ServItem;

import java.util.List;

/**
 * 服务项目列表的Adapter.
 */
public final class ServItemAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements must be ServItem, since getView casts each one.
	 */
	private List items;
    
    public ServItemAdapter(Context context, List items)
    {
    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	this.items = items;
    }

	@Override
	public int getCount()
	{
		// 项数
		return items.size();
	}
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		ItemViewHolder holder = null;
		
		// A recycled view is reused only if it is this adapter's row container, whose tag then
		// holds an ItemViewHolder; any other view is ignored and a new row is inflated.
		if (convertView != null && convertView.getId() == R.id.service_item_container) {
			view = convertView;
			holder = (ItemViewHolder) view.getTag();
		} else {
			holder = new ItemViewHolder();
			view = inflater.inflate(R.layout.service_item_layout, parent, false);
			holder.title = (TextView) view.findViewById(R.id.service_item_title);
            holder.subtitle = (TextView) view.findViewById(R.id.service_item_subtitle);
            view.setTag(holder);
		}
		holder.title.setText(((ServItem)items.get(position)).getTitle());
		holder.subtitle.setText(((ServItem)items.get(position)).getPhoneNumber());
		
		return view;
	}
}
