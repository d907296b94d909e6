/*
 * Lets the user edit a text template for SMS (type 0) or calls (type 1): text before and after a
 * name, with checkboxes that decide whether the name and an extra content string are included,
 * plus a live preview. onCreate builds a FormatRecord from "FORMAT_TYPE" with a title and
 * preference keys, sets a default name from "FORMAT_TYPE_COMMON", and then calls getViews,
 * initDatas and setListeners in that order. getViews reads formatConfig, and initDatas uses the
 * views it finds. A contact picked on another screen comes back through onActivityResult and
 * replaces the shown name.
 */
package com.britezo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.app.FormatRecord;
import com.britezo.bean.ListEntry;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.view.widget.EditTextWatcher;

/**
 * 自定义格式设置界面
 * 
 */
public class CustomCreateFormat extends BaseActivity {

	/**
	 * 头标
	 */
	private TitleBarLayout titleBar = null;

	/**
	 * 用户输入左
	 */
	EditText firstEdit = null;

	/**
	 * 用户输入右
	 */
	EditText secondEdit = null;

	/**
	 * 试听
	 */
	private TextView testTextView = null;

	/**
	 * 预览效果
	 */
	TextView formatPreview = null;

	/**
	 * 预览容器
	 */
	private LinearLayout previewContainer = null;

	private Button saveButton = null;

	/**
	 * 姓名
	 */
	private TextView nameView = null;

	private CheckBox isCheckedBox;
	private CheckBox contentCheckedBox;

	// 类型
	private int commonType = 0;

	/**
	 * 姓名是否选中
	 */
	boolean nameChecked = true;

	/**
	 * 内容是否选中
	 */
	boolean contentChecked = true;

	public boolean hasContact = false;
	public ListEntry contact = new ListEntry();
	/**
	 * Also used as the request code that onActivityResult checks.
	 */
	public int formatType = 0;
	public FormatRecord formatConfig = null;
	public String defaultName = "";

	/**
	 * Each helper listener is built with this activity, so it can read and change its fields.
	 */
	View.OnClickListener saveListener = new FormatSaveListener(this);

	View.OnClickListener testListener = new FormatListenListener(this);

	CompoundButton.OnCheckedChangeListener nameCheckListener = new NameCheckedListener(this);

	CompoundButton.OnCheckedChangeListener contentCheckListener = new ContentCheckedListener(
			this);

	/**
	 * 生成预览文本
	 * 
	 * @return 返回预览文本
	 */
	public final String buildFormatText(int type) {

		// Example for SMS with both boxes checked, left "Hi ", name "张三" and right "!": the result
		// is "Hi 张三!," followed by the content string. For calls, contentChecked is ignored; any
		// other type returns "".
		String content = "";
		String left = firstEdit.getText().toString();
		String right = secondEdit.getText().toString();
		String personName = nameView.getText().toString();
		switch (type) {

		// 短信
		case 0:
			if (nameChecked) {
				if (contentChecked) {
					content = left + personName + right + "," + getString(2131493717);
				} else {
					content = left + personName + right;
				}

			} else {
				// With the name unchecked, a comma goes before the content string only when both
				// sides are non-empty; for example, left "" and right "ok" give "ok" plus the
				// content string with no comma.
				if (left.equals("") || right.equals("")) {
					if (contentChecked) {
						content = left + right + getString(2131493717);
					} else {
						content = left + right;
					}
				} else {
					if (contentChecked) {
						content = left + right + "," + getString(2131493717);
					} else {
						content = left + right;
					}

				}
			}

			break;

		// 电话
		case 1:

			if (nameChecked) {
				content = left + personName + right;
			} else {
				content = left + right;
			}
			break;
		default:
			break;
		}
		return content;
	}

	/**
	 * 获得所有UI
	 */
	@Override
	protected void getViews() {
		super.getViews();
		titleBar = (TitleBarLayout) findViewById(2131428185);

		previewContainer = (LinearLayout) findViewById(2131427639);
		formatPreview = (TextView) findViewById(2131427641);
		testTextView = (TextView) findViewById(2131427569);
		firstEdit = (EditText) findViewById(2131427633);
		secondEdit = (EditText) findViewById(2131427638);
		saveButton = (Button) findViewById(2131427637);
		nameView = (TextView) findViewById(2131427636);
		isCheckedBox = (CheckBox) findViewById(2131427634);
		contentCheckedBox = (CheckBox) findViewById(2131427640);

		// 从共享空间中获得选项值,姓名是否选中
		nameChecked = PreferenceStore.getInstance().getBoolean("isChecked",
				nameChecked);

		// 从共享空间中获得选项值, 内容是否选中
		contentChecked = PreferenceStore.getInstance().getBoolean(
				"contentChecked", contentChecked);

		// The boxes are set before setListeners attaches the change listeners, so restoring them
		// here does not trigger those listeners.
		if (nameChecked) {
			isCheckedBox.setChecked(true);
		} else {
			isCheckedBox.setChecked(false);
		}

		if (contentChecked) {
			contentCheckedBox.setChecked(true);
		} else {
			contentCheckedBox.setChecked(false);
		}

		// formatConfig must be assigned before this runs; the preview is shown only for SMS.
		switch (formatConfig.type) {
		case 0:
			previewContainer.setVisibility(View.VISIBLE);
			break;
		case 1:
			previewContainer.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 初使化数据
	 */
	@Override
	protected void initDatas() {
		super.initDatas();

		titleBar.setTitle(formatConfig.title);
		titleBar.setupBackButton(this);
		titleBar.setRightText("保存");
		titleBar.setRightClickListener(saveListener);

		nameView.setText(defaultName);
		testTextView.setText("试听");

		// 从共享空间中读取左侧内容
		if (PreferenceStore.getInstance()
				.getString(formatConfig.leftKey, "").length() > 0) {
			firstEdit.setText(PreferenceStore.getInstance().getString(
					formatConfig.leftKey, ""));
		}

		// 从共享空间中读取右侧内容
		if (PreferenceStore.getInstance().getString(formatConfig.rightKey, "").length() > 0) {
			secondEdit.setText(PreferenceStore.getInstance().getString(
					formatConfig.rightKey, ""));
		}

		formatPreview.setText(buildFormatText(formatConfig.type));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results for this screen's request code with result code 2 are used; they carry
		// "name" and "number". hasContact is set even when the name is null, in which case the
		// label keeps its previous text.
		if (requestCode == formatType) {
			switch (resultCode) {
			case 2:
				hasContact = true;
				contact.title = data.getStringExtra("name");
				contact.detail = data.getStringExtra("number");
				if (contact.title != null) {
					nameView.setText(contact.title);
				}
				break;
			default:
				break;

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903087);
		formatType = getIntent().getIntExtra("FORMAT_TYPE", 0);
		commonType = getIntent().getIntExtra("FORMAT_TYPE_COMMON", 0);
		int type = formatType;


		FormatRecord format = new FormatRecord();

		switch (type) {
		case 0:
			format.type = type;
			format.title = getString(2131493221);
			format.resultKey = AppConstants.voiceSmsFormatResultKey;
			format.leftKey = AppConstants.formatSmsNameLeftContentKey;
			format.rightKey = AppConstants.formatSmsNameRightContentKey;
			break;
		case 1:
			format.title = getString(2131493219);
			format.type = type;
			format.resultKey = AppConstants.voiceCallFormatResultKey;
			format.leftKey = AppConstants.formatPhoneNameLeftContentKey;
			format.rightKey = AppConstants.formatPhoneNameRightContentKey;
			break;
		default:
			break;
		}
		
		// Type 0 shows the sample name "张三"; type 1 starts with an empty name; other values keep
		// "".
		switch (commonType) {
		case 0:
			defaultName = "张三";
			break;
		case 1:
			defaultName = "";
			break;
		default:
			break;
		}
 
		// Assigned before getViews, which reads formatConfig.type.
		formatConfig = format;
		getViews();
		initDatas();
		setListeners();
	}

	@Override
	protected void setListeners() {
		testTextView.setOnClickListener(testListener);
		nameView.setOnClickListener(new PickContactClickListener(this));
		// mContext comes from BaseActivity.
		firstEdit.addTextChangedListener(new EditTextWatcher(mContext, firstEdit));
		secondEdit.addTextChangedListener(new EditTextWatcher(mContext, secondEdit));
		isCheckedBox.setOnCheckedChangeListener(nameCheckListener);
		contentCheckedBox.setOnCheckedChangeListener(contentCheckListener);

	}

}
