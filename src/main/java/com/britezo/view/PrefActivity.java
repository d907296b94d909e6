/*
 * Shows a preference screen with three rows, each given its own click listener bound to this
 * activity: PrefQzoneClickListener, PrefMainClickListener and PrefChatClickListener.
 */
package com.britezo.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.britezo.R;

public class PrefActivity extends Activity
{
	private LinearLayout firstItem;
	private LinearLayout secondItem;
	private LinearLayout thirdItem;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pref);
		// The rows are looked up inside this container, so their ids must belong to its children.
		View v = this.findViewById(R.id.linearLayout);
		firstItem = (LinearLayout) v.findViewById(R.id.item_first);
		firstItem.setOnClickListener(new PrefQzoneClickListener(this));
		secondItem = (LinearLayout) v.findViewById(R.id.item_second);
		secondItem.setOnClickListener(new PrefMainClickListener(this));
		thirdItem = (LinearLayout) v.findViewById(R.id.item_third);
		thirdItem.setOnClickListener(new PrefChatClickListener(this));
	}
}
