package com.britezo.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.britezo.R;
import com.britezo.app.ContactInfo;

/**
 * Rows of the contact picker: each contact's name over its number.
 */
public final class ContactAdapter extends BaseAdapter {

	private final List contacts;
	private final LayoutInflater inflater;

	public ContactAdapter(List contacts, Context context) {
		this.contacts = contacts;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_item, null);
			// The picker shows only the name and number lines of the contact row.
			convertView.findViewById(R.id.nameTextView).setVisibility(View.GONE);
			convertView.findViewById(R.id.messageIcon).setVisibility(View.GONE);
			convertView.findViewById(R.id.callIcon).setVisibility(View.GONE);
			convertView.findViewById(R.id.contact_check_box).setVisibility(View.GONE);
		}
		ContactInfo contact = (ContactInfo) contacts.get(position);
		((TextView) convertView.findViewById(R.id.contact_name_text)).setText(contact.name);
		((TextView) convertView.findViewById(R.id.contact_subtitle_text)).setText(contact.number);
		return convertView;
	}
}
