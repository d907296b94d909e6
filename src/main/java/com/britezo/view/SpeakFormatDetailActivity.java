/*
 * Shows the stored records for one pronunciation format type, taken from the "FORMAT_TYPE" extra,
 * together with a preview line built from the saved left and right name strings. applyFormat fills
 * titleText, labelText and contentText, which getViews and initDatas then put on screen, so it
 * runs first in onCreate. onResume reloads the two check flags and calls refresh, which queries
 * the records again and rebuilds the preview under a lock. A content observer on FormatProvider's
 * URI is registered in onCreate and removed in onDestroy.
 */
package com.britezo.view;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.FormatRecord;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.database.DatabaseHelper;
import com.britezo.database.FormatProvider;
import com.britezo.view.adapters.RecordListAdapter;

import java.util.List;

/**
 * 发音格式设置界面
 * 
 * 
 */
public class SpeakFormatDetailActivity extends BaseActivity {
	private TitleBarLayout titleBar = null;
	private ListView listView = null;
	private RecordListAdapter adapter = null;
	private TextView contentView = null;
	private TextView labelView = null;
	private String titleText;
	private String labelText;
	private String contentText;
	private boolean isChecked;
	private boolean contentChecked;
	/**
	 * A raw list of records for formatType, replaced on every refresh and handed to the adapter.
	 */
	List records = null;
	int formatType;
	private FormatRecord formatRecord = null;

	/**
	 * Makes refresh calls run one at a time, so a query and its adapter update are never
	 * interleaved.
	 */
	private Object lock = new Object();

	private View.OnClickListener contentClickListener = new CreateFormatClickListener(
			this);
	private View.OnClickListener labelClickListener = new CreateCommonFormatClickListener(
			this);
	/**
	 * The observer gets a Handler created on the thread that builds this activity, which here is
	 * the main thread.
	 */
	private ContentObserver formatObserver = new FormatSettingsObserver(
			this, new Handler());
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speak_format_detail);
		// Type 0 selects the SMS format and 1 the phone format; any other value matches no case in
		// applyFormat, so the title, label and preview stay null.
		formatType = getIntent().getIntExtra("FORMAT_TYPE", 0);
		// Runs before onResume has loaded isChecked and contentChecked, so both are still false
		// here; the refresh in onResume rebuilds the text with the stored flags.
		applyFormat(formatType);
		getViews();
		initDatas();
		setListeners();
		// Passing false means only changes to this exact URI are reported, not changes to URIs
		// below it.
		getContentResolver().registerContentObserver(FormatProvider.contentUri, false,
				formatObserver);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(formatObserver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both flags default to true when they have never been saved.
		isChecked = PreferenceStore.getInstance().getBoolean(
				"isChecked", true);
		contentChecked = PreferenceStore.getInstance().getBoolean(
				"contentChecked", true);
		refresh();
	}
	/**
	 * 获取界面中的组件控件
	 */
	protected void getViews() {
		super.getViews();

		titleBar = (TitleBarLayout) findViewById(R.id.speak_format_detail_title_bar);
		titleBar.setTitle(titleText);
		titleBar.setupBackButton(this);
		listView = (ListView) findViewById(R.id.speak_format_detail_list);
		contentView = (TextView) findViewById(R.id.speak_format_detail_content_tv);
		labelView = (TextView) findViewById(R.id.format_label);

	}

	/**
	 * 初始化数据
	 */
	protected void initDatas() {
		super.initDatas();
		DatabaseHelper.getInstance();
		records = DatabaseHelper
				.queryRecords(this, formatType);

		// 创建格式类型中的列表适配器
		adapter = new RecordListAdapter(mContext, records);
		listView.setAdapter(adapter);

		contentView.setText(contentText);
		labelView.setText(labelText);
		// Puts the view in the selected state, which a TextView needs for marquee scrolling when
		// its layout enables it.
		contentView.setSelected(true);
	}

	/**
	 * 设置监听器
	 */
	protected void setListeners() {
		super.setListeners();
		labelView.setOnClickListener(labelClickListener);
		contentView.setOnClickListener(contentClickListener);
	}

	public final void refresh() {
		synchronized (lock) {
			// The list is queried again only after initDatas has set records and adapter; the
			// preview text is updated even before that.
			if (records != null && adapter != null && mContext != null) {
				DatabaseHelper.getInstance();
				records = DatabaseHelper.queryRecords(mContext, formatType);
				adapter.setItems(records);
				adapter.notifyDataSetChanged();
			}
			applyFormat(formatType);
			if (contentView != null) {
				contentView.setText(contentText);
			}
		}
	}
	private void applyFormat(int type) {
		// The separator between left and right is the "empty" string resource when isChecked is
		// set, and "" otherwise.
		String checked = "";
		if (isChecked) {
			checked = mContext.getString(R.string.empty);
		}
		String left, right;
		switch (type) {
		case 0:
			left = PreferenceStore.getInstance().getString(
					AppConstants.formatSmsNameLeftContentKey, "");
			right = PreferenceStore.getInstance().getString(
					AppConstants.formatSmsNameRightContentKey, "");
			titleText = getString(R.string.sms_format);
			if (isChecked) {
				if (contentChecked) {
					contentText = left + checked + right + "," + getString(R.string.format_sms_content);					
				} else {
					contentText = left + checked + right;
				}
			} else {
				// With isChecked off, the SMS-content suffix is joined with no comma when either
				// side is empty, and with a comma when both sides have text. For example, left "A"
				// and right "" give "A" followed directly by the content text.
				if (left.equals("") || right.equals("")) {
					if (contentChecked) {
						contentText = left + checked + right + getString(R.string.format_sms_content);
					} else {
						contentText = left + checked + right;
					}
				} else {
					if (contentChecked) {
						contentText = left + checked + right + "," + getString(R.string.format_sms_content);
					} else {
						contentText = left + checked + right;
					}
				}
			}
			labelText =getString(R.string.format_edit_label_sms);
			break;
		case 1:
			left = PreferenceStore.getInstance().getString(
					AppConstants.formatPhoneNameLeftContentKey, "");
			right = PreferenceStore.getInstance().getString(
					AppConstants.formatPhoneNameRightContentKey, "");
			titleText = getString(R.string.phone_format);
			// The phone format ignores contentChecked and never adds a content suffix.
			contentText = left + checked + right;
			labelText = getString(R.string.format_edit_label_phone);
			break;
		}
	}
}
