/*
 * Shows the service items passed in the launching intent's "servs" extra as a list under a title
 * bar with a back button. Tapping a row dials that item's phone number through CallMgr. The same
 * list object feeds the adapter and the click handler, so row positions map straight to list
 * indexes. Analytics is told of each pause and resume.
 */
package com.britezo.view;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.ServItem;
import com.britezo.util.CallMgr;

import java.util.ArrayList;

public class MoreServActivity extends ListActivity implements View.OnClickListener {
	private MMImageButton backButton;
	private MMImageButton rightButton;
	private TextView titleView;
	private BackClickListener backClickListener;

	private ArrayList<ServItem> servItems = null;

	private ListView listView;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
    		case R.id.back_btn:
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		servItems = getIntent().getParcelableArrayListExtra("servs");

		setContentView(R.layout.main_more_serv_activity);
		
		listView = getListView();
		ServItemAdapter adapter = new ServItemAdapter(this, servItems);
		listView.setAdapter(adapter);
		
		backButton = (MMImageButton) findViewById(R.id.mmimgbtn_left);
		rightButton = (MMImageButton) findViewById(R.id.mmimgbtn_right);
		titleView = (TextView) findViewById(R.id.tv_title);
		
		// Both header buttons start hidden; INVISIBLE keeps their space so the title stays put,
		// and only the left one is shown again as the back button.
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.more_serv_title);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_button_bg);
		backButton.resetText();

		backClickListener = new BackClickListener(this);

		backButton.setOnClickListener(backClickListener);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position comes from the adapter built on servItems, so it is a valid index into this
		// same list.
		String phNumber = servItems.get(position).getPhoneNumber();
		CallMgr.getInstance().makeCall(this, phNumber);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsFactory.getAnalytics().onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsFactory.getAnalytics().onResume(this);
	}

}
