/*
 * Shows one contact's name and a list of the contact's numbers. Only the two-argument constructor
 * inflates the layout and finds the child views; the other two leave every view null. setContact
 * must run before refreshList. refreshList writes the name and a fixed status text, builds a
 * ContactListAdapter over this layout and sets the list height to fit every number.
 */
package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.ContactInfo;
import com.britezo.util.CommonUtil;

public class ShowQueryContactLayout extends LinearLayout {
	Context context = null;
	LayoutInflater inflater = null;
	private View contentView = null;
	
	private TextView nameView = null;
	private TextView countView = null;
	private ImageView avatarView = null;
	
	private ImageView iconView = null;
	
	private TextView statusView = null;

	ContactInfo contact = null;
	
	private ListView listView = null;
	
	private ContactListAdapter adapter = null;
	
	Handler handler = null;
	
	

	public ShowQueryContactLayout(Context context) {
		super(context);
	}

	public ShowQueryContactLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ShowQueryContactLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(2130903265, null);
		addView(contentView);
		nameView = (TextView) contentView.findViewById(2131428370);
		listView = (ListView) contentView.findViewById(R.id.contact_list);
		
		// Found through this layout, whose search also covers the content just added; refreshList
		// checks it for null.
		statusView = (TextView) findViewById(R.id.title);
	}

	public final void refreshList() {
		if (contact != null) {
			nameView.setText(contact.getName());
		}
		if (statusView != null) {
			statusView.setText(2131492948);
		}
		adapter = new ContactListAdapter(this);
		listView.setAdapter(adapter);
		// The list is 45 dp tall per number, so every row shows without scrolling; for example, 3
		// numbers give 135 dp, converted to pixels.
		listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, contact.getNumbers().size() * CommonUtil.dpToPx(context, 45)));
	}
	
	public final void setHandler(Handler h) {
		this.handler = h;
	}

	public final void setContact(ContactInfo contact) {
		this.contact = contact;
	}

}
