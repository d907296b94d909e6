package com.britezo.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.database.BlackListDatabase;
import com.britezo.dialog.LoadingDialog;

/**
 * The blacklist, one row per number (from the advanced settings). Checking a row removes that
 * number; the title's right button adds numbers from the call log, SMS, contacts or by hand.
 */
public class BlackListActivity extends Activity {

	final BlackListModel model = new BlackListModel();
	/** Guards model.entries between the loader thread and the handler. */
	final Object lock = new Object();
	TextView emptyView = null;
	ListView listView = null;
	BlackListAdapter2 adapter = null;
	BlackListDatabase dbHelper = null;
	Handler handler = new BlackListHandler(this);
	private LoadingDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_list);
		dbHelper = new BlackListDatabase(this);

		((TextView) findViewById(R.id.title_main)).setText(R.string.blacklist);
		ImageView backButton = (ImageView) findViewById(R.id.back_bt);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));
		MMImageButton addButton = (MMImageButton) findViewById(R.id.right_bt);
		addButton.setVisibility(View.VISIBLE);
		addButton.setTextRes(R.string.blacklist_add_blacklist);
		addButton.setOnClickListener(new BlackListMenuClickListener(this));
		findViewById(R.id.empty_image).setVisibility(View.GONE);

		listView = (ListView) findViewById(android.R.id.list);
		emptyView = (TextView) findViewById(R.id.ui_empty_tip_text);
		emptyView.setText(R.string.no_data);
		adapter = new BlackListAdapter2(this, this);
		listView.setAdapter(adapter);
	}

	/**
	 * Opened each time the screen shows, and reloaded, since the add screens change the table.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		dbHelper.open();
		new LoadBlackListThread2(this, true).start();
	}

	@Override
	protected void onStop() {
		dbHelper.close();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		onListChanged();
		super.onDestroy();
	}

	/**
	 * Shows the waiting dialog with the given text until the list has been reloaded.
	 */
	final void showProgressDialog(int textId) {
		onListChanged();
		progressDialog = LoadingDialog.show(this);
		LoadingDialog.setText(getString(textId));
		progressDialog.show();
	}

	/**
	 * Called by the handler once the reloaded list is shown.
	 */
	final void onListChanged() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
