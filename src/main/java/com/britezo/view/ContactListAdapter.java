/*
 * List adapter with one row per phone number of the layout's current contact. Each row shows the
 * number and gets fresh message and call listeners tied to its position.
 */
package com.britezo.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.R;

final class ContactListAdapter extends BaseAdapter {

	final ShowQueryContactLayout layout;
	
	ContactListAdapter(ShowQueryContactLayout layout) {
		this.layout = layout;
	}

	@Override
	public final int getCount() {
		// A null contact gives an empty list, so getView is never asked for rows while no contact
		// is set.
		return layout.contact == null ? 0 : layout.contact.getNumbers().size();
	}

	@Override
	public final Object getItem(int pos){
		// Rows are addressed by position only; no item object is exposed, and the id is the
		// position itself.
		return null;
	}

	@Override
	public final long getItemId(int pos){
		return pos;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent){
		ContactViewHolder holder;
		// New rows are inflated once and their views are cached in a holder stored as the tag;
		// recycled rows reuse that holder and skip the lookups.
		if(convertView == null){
			convertView = layout.inflater.inflate(R.layout.contact_item,null);
			holder = new ContactViewHolder(layout);
			holder.nameView = (TextView)convertView.findViewById(R.id.nameTextView);
			holder.messageIcon = (ImageView)convertView.findViewById(R.id.messageIcon);
			holder.callIcon = (ImageView)convertView.findViewById(R.id.callIcon);
			convertView.setTag(holder);
		}else{
			holder = (ContactViewHolder)convertView.getTag();
		}
		if(layout.contact != null && layout.contact.getNumbers().size()>0){
			holder.nameView.setText(layout.contact.getNumbers().get(position));
			// Listeners are replaced on every bind, so a recycled row never keeps the position of
			// the number it showed before.
			holder.messageIcon.setOnClickListener(new ContactMessageClickListener(this, position));
			holder.callIcon.setOnClickListener(new ContactCallClickListener(this, position));
		}
		return convertView;
	}
	
}
