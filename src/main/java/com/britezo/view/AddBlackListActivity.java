/*
 * Screen for adding a number and name to the block list, or for editing an entry when the starting
 * intent carries extras. onCreate hides the window title and sets up the shared title-bar buttons:
 * cancel goes back, and confirm is handled by AddBlackListClickListener. In edit mode it also
 * fills the fields. The BlackListDatabase helper is opened in onStart and closed in onPause, so it
 * is open from each start until the next pause.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.database.BlackListDatabase;

public class AddBlackListActivity extends Activity {

	BlackListDatabase dbHelper = null;

	private MMImageButton confirmButton = null;
	private MMImageButton cancelButton = null;

	EditText numberEditText = null;
	EditText nameEditText = null;

	/**
	 * Set only when extras exist; number then keeps the number the screen was opened with.
	 */
	boolean editMode = false;
	String number;
	Resources resources = null;

	private ImageView placeholderView = null;
	private TextView titleView = null;
	
	private BackClickListener buttonListener = null;

	/**
	 * Lets code that holds a reference to the activity show a short toast.
	 */
	static void showMessage(AddBlackListActivity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.blacklist_list_edit);

		dbHelper = new BlackListDatabase(this);

		numberEditText = (EditText) findViewById(R.id.number);
		nameEditText = (EditText) findViewById(R.id.name);

		confirmButton = (MMImageButton) findViewById(R.id.middle_button);
		cancelButton = (MMImageButton) findViewById(R.id.last_button);

		confirmButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);

		placeholderView = (ImageView) findViewById(R.id.button_placeholder);
		placeholderView.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.blacklist_add_blacklist);

		confirmButton.setTextRes(R.string.finish);
		cancelButton.setTextRes(R.string.cancel);
		
		buttonListener = new BackClickListener(this);
		cancelButton.setOnClickListener(buttonListener);

		resources = this.getResources();

		Bundle extras = getIntent().getExtras();

		// "编辑"模式进行初始化
		if (extras != null) {

			// Any non-null extras switch on edit mode; the number comes from the extra number and
			// the cursor is placed after its last character.
			editMode = true;
			number = extras.getString("number");

			numberEditText.setText(number);
			numberEditText.setSelection(number.length());
			nameEditText.setText(extras.getString("name"));
			titleView.setText(R.string.blacklist_edit_blacklist);
		}

		confirmButton.setOnClickListener(new AddBlackListClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		if (dbHelper != null) {
			dbHelper.close();
		}

		super.onPause();
	}

	@Override
	protected void onStart() {
		// Opened again on each start, because onPause closes it.
		if (dbHelper != null) {
			dbHelper.open();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
