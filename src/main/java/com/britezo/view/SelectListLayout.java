package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.app.ChatItem;

/**
 * The chat row that lists suggestions (such as place names) under a title. A picked suggestion
 * goes to the callback when there is one, else to the handler as code 155 (arg1 0, the text).
 */
public class SelectListLayout extends LinearLayout {

	private final TextView titleView;
	private final LinearLayout listLayout;
	private Handler handler = null;
	private ItemCallback callback = null;

	public SelectListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		listLayout = new LinearLayout(context);
		listLayout.setOrientation(VERTICAL);
		addView(titleView);
		addView(listLayout);
	}

	public final void init(Handler handler, ItemCallback callback) {
		this.handler = handler;
		this.callback = callback;
	}

	/**
	 * Shows the item's title and one row per entry of its list.
	 */
	public final void bind(ChatItem item) {
		titleView.setText(item.title);
		listLayout.removeAllViews();
		if (item.listItems == null) {
			return;
		}
		for (int i = 0; i < item.listItems.size(); i++) {
			TextView row = new TextView(getContext());
			row.setText(String.valueOf(item.listItems.get(i)));
			row.setOnClickListener(new RowClickListener(this, i, row));
			listLayout.addView(row);
		}
	}

	final void onPicked(int index, String text) {
		if (callback != null) {
			callback.onItemAction(index);
		} else if (handler != null) {
			Message message = handler.obtainMessage(155, 0, 0, text);
			handler.sendMessage(message);
		}
	}

	/**
	 * A tap on one suggestion.
	 */
	static final class RowClickListener implements View.OnClickListener {
		private final SelectListLayout layout;
		private final int index;
		private final TextView row;

		RowClickListener(SelectListLayout layout, int index, TextView row) {
			this.layout = layout;
			this.index = index;
			this.row = row;
		}

		@Override
		public void onClick(View view) {
			layout.onPicked(index, row.getText().toString());
		}
	}
}
