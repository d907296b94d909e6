package com.britezo.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.util.StringUtils;

/**
 * The share editor of the main screen: the network to share to, the text, a tail line (such as
 * the download address) and an optional picture. Send and cancel go to the action listener; the
 * camera and album buttons ask the handler for a picture (codes 107 and 108).
 */
public class SendWeiBoLayout extends LinearLayout implements View.OnClickListener {

	/** The networks by index, in the order of the share list. */
	static final String[] TYPES = { "sina", "qq", "renren", "weixin" };

	private final TextView typeView;
	private final EditText contentInput;
	private final TextView shareTextView;
	private final ImageView imageView;
	private final Button sendButton;
	private final Button cancelButton;
	private final Button cameraButton;
	private final Button albumButton;
	private VoiceAction actionListener = null;
	private Handler handler = null;
	private int typeIndex = 0;
	private String shareText = "";
	private String picPath = null;

	public SendWeiBoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		typeView = new TextView(context);
		contentInput = new EditText(context);
		contentInput.setMinLines(3);
		shareTextView = new TextView(context);
		imageView = new ImageView(context);
		imageView.setVisibility(View.GONE);
		LinearLayout pictureButtons = new LinearLayout(context);
		pictureButtons.setOrientation(HORIZONTAL);
		cameraButton = addButton(pictureButtons, "拍照");
		albumButton = addButton(pictureButtons, "相册");
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(HORIZONTAL);
		sendButton = addButton(buttons, "发送");
		cancelButton = addButton(buttons, "取消");
		addView(typeView);
		addView(contentInput);
		addView(shareTextView);
		addView(imageView);
		addView(pictureButtons);
		addView(buttons);
		showType();
	}

	private Button addButton(LinearLayout row, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private void showType() {
		typeView.setText(TYPES[typeIndex]);
	}

	public final void setActionListener(VoiceAction listener) {
		this.actionListener = listener;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The tail line shared after the text.
	 */
	public final void setShareText(String text) {
		this.shareText = text == null ? "" : text;
		shareTextView.setText(this.shareText);
	}

	/**
	 * Empties the text and takes the picture away.
	 */
	public final void resetView() {
		contentInput.setText("");
		picPath = null;
		imageView.setImageDrawable(null);
		imageView.setVisibility(View.GONE);
	}

	/**
	 * Starts a post of the text to the network of the given index (0 sina, 1 qq, 2 renren,
	 * 3 weixin); another index keeps the current network.
	 */
	public final void initContent(String content, int index) {
		if (index >= 0 && index < TYPES.length) {
			typeIndex = index;
		}
		showType();
		contentInput.setText(content == null ? "" : content);
	}

	/**
	 * Starts a post of the text with the given tail line, to the current network.
	 */
	public final void setContent(String content, String tail) {
		contentInput.setText(content == null ? "" : content);
		setShareText(tail);
	}

	/**
	 * Adds dictated text to the end of the post.
	 */
	public final void appendContent(String text) {
		if (text != null) {
			contentInput.append(text);
		}
	}

	/**
	 * Shows the picture of the file and sends it with the post.
	 */
	public final void attachImage(String path) {
		if (StringUtils.fileExists(path)) {
			picPath = path;
			imageView.setImageBitmap(BitmapFactory.decodeFile(path));
			imageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ready when there is a network and some text.
	 */
	public final boolean isContentReady() {
		return StringUtils.isNotEmpty(getType()) && StringUtils.isNotEmpty(contentInput.getText().toString().trim());
	}

	public final String getType() {
		return TYPES[typeIndex];
	}

	/**
	 * The text followed by the tail line.
	 */
	public final String getContent() {
		return contentInput.getText().toString() + shareText;
	}

	/**
	 * The attached picture's file, or null.
	 */
	public final String getPicPath() {
		return picPath;
	}

	/**
	 * Empties the post after it has been sent.
	 */
	public final void clear() {
		resetView();
		setShareText("");
	}

	/**
	 * Hides the editor and empties it.
	 */
	public final void close() {
		setVisibility(View.GONE);
		clear();
	}

	@Override
	public void onClick(View view) {
		if (view == sendButton) {
			if (actionListener != null) {
				actionListener.confirm();
			}
		} else if (view == cancelButton) {
			if (actionListener != null) {
				actionListener.cancel();
			}
		} else if (view == cameraButton) {
			if (handler != null) {
				handler.sendEmptyMessage(107);
			}
		} else if (view == albumButton) {
			if (handler != null) {
				handler.sendEmptyMessage(108);
			}
		}
	}
}
