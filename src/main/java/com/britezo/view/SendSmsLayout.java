package com.britezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SMS editor of the main screen: a hint line, the receiver and the message text, with send
 * and cancel buttons that go to the action listener. Dictated text is added to the message.
 */
public class SendSmsLayout extends LinearLayout implements View.OnClickListener {

	private final TextView hintView;
	private final EditText receiverInput;
	private final EditText contentInput;
	private final Button sendButton;
	private final Button cancelButton;
	private VoiceAction actionListener = null;

	public SendSmsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		hintView = new TextView(context);
		receiverInput = new EditText(context);
		receiverInput.setSingleLine(true);
		contentInput = new EditText(context);
		contentInput.setMinLines(3);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(HORIZONTAL);
		sendButton = new Button(context);
		sendButton.setText("发送");
		sendButton.setOnClickListener(this);
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		buttons.addView(sendButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(hintView);
		addView(receiverInput);
		addView(contentInput);
		addView(buttons);
	}

	public final void setActionListener(VoiceAction listener) {
		this.actionListener = listener;
	}

	public final void setReceiver(String receiver) {
		receiverInput.setText(receiver);
	}

	public final String getReceiver() {
		return receiverInput.getText().toString();
	}

	/**
	 * Opens the editor with its hint line, the receiver and any saved message text.
	 */
	public final void showSms(String hint, String receiver, String content) {
		hintView.setText(hint);
		setReceiver(receiver);
		contentInput.setText(content == null ? "" : content);
		contentInput.setSelection(contentInput.getText().length());
		setVisibility(View.VISIBLE);
	}

	/**
	 * Adds dictated text to the end of the message.
	 */
	public final void appendContent(String text) {
		if (text != null) {
			contentInput.append(text);
		}
	}

	public final String getContent() {
		return contentInput.getText().toString();
	}

	/**
	 * The number the user wrote as the receiver; empty when the receiver is a name, so the
	 * chosen contact's number is used.
	 */
	public final String getPhoneNumber() {
		String receiver = getReceiver().trim();
		if (receiver.length() == 0) {
			return "";
		}
		if (receiver.replaceAll("[0-9+\\- ]", "").length() == 0) {
			return receiver.replaceAll("[\\- ]", "");
		}
		return "";
	}

	/**
	 * Hides the editor and empties it.
	 */
	public final void close() {
		setVisibility(View.GONE);
		hintView.setText("");
		receiverInput.setText("");
		contentInput.setText("");
	}

	@Override
	public void onClick(View view) {
		if (actionListener == null) {
			return;
		}
		if (view == sendButton) {
			actionListener.confirm();
		} else if (view == cancelButton) {
			actionListener.cancel();
		}
	}
}
