/*
 * A contact picker screen. It reads the FORMAT_TYPE extra (default 0), sets up the title bar with
 * a back button, shows a cancelable loading dialog, and then runs PickContactLoadTask with the
 * argument 0. The task and the item-click listener are created as field initializers that hold
 * this activity. The static dismissProgressDialog lets other code close the dialog.
 */
package com.britezo.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.britezo.R;
import com.britezo.dialog.LoadingDialog;
import com.britezo.view.adapters.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

public class PickContactActivity extends BaseActivity
{
	private TitleBarLayout titleBar = null;
	public int formatType = 0;
	public ListView contactList = null;
	public ContactAdapter contactAdapter = null;
	List contacts = new ArrayList();
	LoadingDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_contact);
		formatType = getIntent().getIntExtra("FORMAT_TYPE", 0);
		// getViews must come before initDatas, because initDatas calls methods on the titleBar it
		// finds.
		getViews();
		initDatas();
		setListeners();
		String msg = mContext.getString(R.string.loading_contact_event);
		progressDialog = LoadingDialog.show(this);
		LoadingDialog.setText(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();

		// An AsyncTask can be executed only once, and loadTask is created per activity instance,
		// so each onCreate starts exactly one load.
		loadTask.execute(new Integer[] { 0 });
	}

	AdapterView.OnItemClickListener itemClickListener = new PickContactItemClickListener(this);

	AsyncTask loadTask = new PickContactLoadTask(this);

	/**
	 * The dialog is dismissed only while it is showing, and the field is then nulled, so repeated
	 * calls do nothing.
	 */
	static void dismissProgressDialog(PickContactActivity activity)
	{
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	@Override
	protected void getViews()
	{
		super.getViews();
		this.titleBar = (TitleBarLayout) this.findViewById(R.id.titleBar);
		this.contactList = (ListView) this.findViewById(R.id.contactList);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void initDatas()
	{
		super.initDatas();
		titleBar.setTitle("选择联系人");
		titleBar.setupBackButton(this);
	}

	@Override
	protected void setListeners()
	{
		super.setListeners();
	}
}
