/*
 * A list of pass-through notification messages. onCreate marks SMS as read, loads the history with
 * CommonUtil.loadSmsHistory into a NotifyAdapter, and wires the RefreshListView's refresh
 * callback, item clicks, the back button and a right button labelled msg_clear_all. A
 * ContentObserver registered on MessageProvider.CONTENT_URI passes provider changes to
 * NotifyContentObserver. onDestroy unregisters that observer and detaches the adapter.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.database.MessageProvider;
import com.britezo.util.CommonUtil;
import com.britezo.util.ImageLoader;
import com.britezo.view.adapters.NotifyAdapter;

import java.util.List;

/** 透传消息界面 **/

public class NotifyListActivity extends Activity
{
	RefreshListView listView;
	NotifyAdapter adapter;
	private ImageLoader releasable;
	private TextView titleView;
	private ImageView backButton;
	private MMImageButton rightButton;
	List items = null;
	private final int refreshType = 1;
	private AdapterView.OnItemClickListener itemClickListener;
	private TextView emptyView;
	private ImageView emptyImage;
	private BackClickListener backListener;
	private boolean isLoading = false;
	private boolean firstLoad = true;
	Handler handler = new NotifyListHandler(this);
	/**
	 * The observer's Handler is bound to the Looper of the thread that builds the activity, so
	 * change callbacks are posted back to that thread.
	 */
	private ContentObserver dataObserver = new NotifyContentObserver(this, new Handler());

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_list);
		CommonUtil.markSmsRead(this);
		listView = (RefreshListView) findViewById(android.R.id.list);
		// refreshListener is declared further down but is a field initializer, so it is already
		// set when onCreate runs.
		listView.setRefreshListener(refreshListener);
		listView.setOnItemClickListener(itemClickListener);
		emptyView = (TextView) findViewById(R.id.ui_empty_tip_text);
		adapter = new NotifyAdapter(this);
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		items = CommonUtil.loadSmsHistory(this);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NotifyListItemClickListener(this));
		// The list shows emptyView whenever the adapter reports no items.
		listView.setEmptyView(emptyView);
		titleView = (TextView) findViewById(R.id.title_main);
		titleView.setText(getString(R.string.notify_msg));
		backButton = (ImageView) findViewById(R.id.back_bt);
		rightButton = (MMImageButton) findViewById(R.id.right_bt);
		emptyImage.setVisibility(View.GONE);
		rightButton.setTextRes(R.string.msg_clear_all);
		backButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);

		backListener = new BackClickListener(this);
		backButton.setOnClickListener(backListener);
		// Starts a refresh cycle that is handled by the NotifyListCallback assigned to
		// refreshListener.
		listView.startRefresh();

		rightButton.setOnClickListener(new NotifyRefreshClickListener(this));

		// Passing true also reports changes to URIs below CONTENT_URI.
		getContentResolver().registerContentObserver(MessageProvider.CONTENT_URI, true, dataObserver);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate, so the observer does not keep receiving changes
		// for a destroyed activity.
		getContentResolver().unregisterContentObserver(dataObserver);
		if (listView != null)
		{
			// Clearing the adapter lets the list drop its reference before the field itself is
			// nulled.
			listView.setAdapter(null);
		}
		this.adapter = null;
		if(releasable!=null)
		{
			releasable.release();
			releasable=null;
		}
	}

	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	private RecommendedListener refreshListener = new NotifyListCallback(this);

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

}
