/*
 * Feedback screen with a back button and a submit button handled by FeedbackSubmitListener. One
 * input field is limited to numeric entry. showToast gives other classes a short toast on this
 * activity.
 */
package com.britezo.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class FeedbackActivity extends Activity {
	// 显示提示信息
	static void showToast(FeedbackActivity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903109);
		
		ImageButton backBtn = (ImageButton)findViewById(2131427337);
		
		backBtn.setOnClickListener(new BackClickListener(this));
		
		Button submitFeedbackBtn = (Button)findViewById(2131427733);
		
		submitFeedbackBtn.setOnClickListener(new FeedbackSubmitListener(this, this));
		
		EditText et = (EditText)findViewById(2131427732);
		// DigitsKeyListener with sign false and decimal true accepts digits and a decimal point
		// but no sign.
		et.setKeyListener(new DigitsKeyListener(false, true));
	}
	
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
