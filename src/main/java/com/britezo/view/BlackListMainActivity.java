package com.britezo.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.database.BlackListDatabase;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;

/**
 * The call blacklist (from the general settings and the "more" screen): a header row with an add
 * button over the blacklisted numbers. Checked rows can be deleted together from the bottom bar; a
 * tap on a row offers to delete or edit it.
 */
public class BlackListMainActivity extends Activity {

	final BlackListModel model = new BlackListModel();
	BlackListDatabase dbHelper = null;
	BlackListAdapter adapter = null;
	ExpandableListView listView = null;
	View loadingView = null;
	View bottomBar = null;
	Resources resources = null;
	/** How many rows are checked; the bottom bar shows while it is above 0. */
	int checkedCount = 0;
	Handler handler = new BlackListHandler2(this);
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacklist_main);
		resources = getResources();
		dbHelper = new BlackListDatabase(this);

		((TextView) findViewById(R.id.title_bar_text)).setText(R.string.blacklist);
		ImageView backView = (ImageView) findViewById(R.id.title_bar_back_img);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new BackClickListener(this));

		listView = (ExpandableListView) findViewById(R.id.blacklist_expand_list);
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				showEntryMenu((ChildViewHolder) v.getTag());
				return true;
			}
		});
		loadingView = findViewById(R.id.blacklist_loading);
		bottomBar = findViewById(R.id.blacklist_bottom_bar);
		bottomBar.setVisibility(View.GONE);
		findViewById(R.id.blacklist_delete_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomBar.setVisibility(View.GONE);
				new Thread(new BlackListSyncRunnable(BlackListMainActivity.this)).start();
			}
		});
	}

	/**
	 * Reloaded each time the screen shows, since the add and edit screens change the table. The
	 * first load replaces the spinner with the list.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		dbHelper.open();
		new LoadBlackListThread(this, firstLoad).start();
		firstLoad = false;
	}

	@Override
	protected void onStop() {
		dbHelper.close();
		super.onStop();
	}

	/**
	 * After a reload: no row is checked any more, so the bottom bar goes.
	 */
	final void refreshData() {
		checkedCount = 0;
		bottomBar.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	private void showEntryMenu(ChildViewHolder holder) {
		if (holder == null) {
			return;
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(holder.titleView.getText().toString());
		final DialogInterface.OnClickListener entryListener = new BlackListItemDialogListener(this,
				holder.subtitleView, holder.titleView);
		// The menu closes on a pick, then the entry listener deletes or opens the editor.
		builder.setSingleChoiceItems(new String[] { "删除", "编辑" }, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				entryListener.onClick(dialog, which);
			}
		});
		BaseDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
