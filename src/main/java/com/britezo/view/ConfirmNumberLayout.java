package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The chat row that asks the user to confirm (or correct) a phone number. The answer goes to the
 * handler as code 131: arg1 0 uses the number, 1 also saves it, 2 cancels.
 */
public class ConfirmNumberLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * The handler of the row shown last; the main screen cancels through it without holding the
	 * row.
	 */
	private static Handler handler = null;

	private final EditText numberInput;
	private final CheckBox saveBox;
	private final Button confirmButton;
	private final Button cancelButton;

	public ConfirmNumberLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		numberInput = new EditText(context);
		numberInput.setSingleLine(true);
		saveBox = new CheckBox(context);
		saveBox.setText("记住这个号码");
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(HORIZONTAL);
		confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		buttons.addView(confirmButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(numberInput);
		addView(saveBox);
		addView(buttons);
	}

	/**
	 * The number to confirm; the user may correct it.
	 */
	public final void setNumbers(String numbers) {
		numberInput.setText(numbers == null ? "" : numbers);
	}

	public final void setHandler(Handler handler) {
		ConfirmNumberLayout.handler = handler;
	}

	/**
	 * Sends the shown number (saving it too when the box is ticked).
	 */
	public final void confirmNumber() {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(131, saveBox.isChecked() ? 1 : 0, 0,
					numberInput.getText().toString().trim()));
		}
	}

	/**
	 * Cancels the confirmation of the row shown last.
	 */
	public static void dismiss() {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(131, 2, 0, ""));
		}
	}

	@Override
	public void onClick(View view) {
		if (view == confirmButton) {
			confirmNumber();
		} else if (view == cancelButton) {
			dismiss();
		}
	}
}
