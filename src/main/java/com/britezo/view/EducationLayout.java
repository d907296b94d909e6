/*
 * Compound view that inflates two text inputs, a title and confirm/cancel buttons into itself. It
 * forwards button clicks to a VoiceAction listener. Confirm reaches the listener only when the
 * trimmed second input is non-empty; otherwise a toast is shown. reset hides the view and clears
 * both inputs.
 */
package com.britezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.app.ChatItem;
import com.britezo.util.StringUtils;

public class EducationLayout extends LinearLayout implements View.OnClickListener,
		View.OnTouchListener {

	private EditText firstInput = null;

	private EditText secondInput = null;

	private VoiceAction actionListener = null;


	private Button confirmButton = null;

	private Button cancelButton = null;

	private Context context = null;

	private ChatItem callback = null;

	private TextView titleView = null;

	public EducationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context 		= context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(2130903098, this);

		firstInput 			= (EditText) findViewById(2131427685);

		secondInput 		= (EditText) findViewById(2131427686);

		titleView 			= (TextView) findViewById(2131427350);
		titleView.setText(2131493712);


		// onClick tells the buttons apart by these two ids, so changing either id here means
		// changing the matching case there.
		confirmButton = (Button) findViewById(2131427581);
		confirmButton.setText(2131493363);
		confirmButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(2131427582);
		cancelButton.setText(2131493280);
		cancelButton.setOnClickListener(this);		
		
	}

	// 获得本地的文本
	public final String getSecondText()
	{
		// Trimmed, so input made only of whitespace comes back as "".
		return secondInput.getText().toString().trim();
	}
	

	// 设置回调视图
	public final void setCallback(ChatItem chat) {
		this.callback = chat;
	}

	// 设置响应
	public final void setActionListener(VoiceAction listener) {
		this.actionListener = listener;
	}
	
	
	// 第一条设置文本
	public final void setFirstText(String txt)
	{
		firstInput.setText(txt);
	}
	

	// 获得本地的文本
	public final String getFirstText()
	{
		return firstInput.getText().toString().trim();
	}

	public final void appendSecondText(String text)
	{
		// Adds to the text already in the field instead of replacing it. Text that
		// StringUtils.isNotEmpty rejects is skipped.
		if (StringUtils.isNotEmpty(text)) {
			secondInput.append(text);
		}
	}

	// 开启监听
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131427581: // 确定
			String txt = secondInput.getText().toString().trim();
			// Whitespace-only input trims to "", so it gets the toast instead of confirm.
			if (!StringUtils.isNotEmpty(txt))
			{
				Toast.makeText(context, 2131493715, Toast.LENGTH_SHORT).show();
			}
			else {
				if (null != actionListener) {
					actionListener.confirm();
				}
			}
			break;
		case 2131427582: // 取消
			// With no listener set, both buttons do nothing.
			if (null != actionListener) {
				actionListener.cancel();
			}
			break;
		}
	}

	// 重置教育组件
	public final void reset() {
		this.setVisibility(View.GONE);
		firstInput.setText("");
		secondInput.setText("");
	}

	// 重载触摸事件
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves touch events unconsumed, so normal handling goes on.
		return false;
	}
}
