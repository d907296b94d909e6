package com.britezo.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.britezo.app.ChatItem;
import com.britezo.database.CommandProvider;

/**
 * History tab of the command screen: the commands said or typed before, newest first, each with
 * its time. Picking one sends it back (message 119 with a ChatItem carrying the command) to the
 * handler; clear() forgets them all.
 */
public class CommandHistoryLayout extends LinearLayout {

	private final Context context;
	private final ListView listView;
	private final TextView emptyView;
	private Handler handler = null;
	private final List<Map<String, String>> commands = new ArrayList<Map<String, String>>();

	public CommandHistoryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		emptyView = new TextView(context);
		emptyView.setText("暂无历史记录");
		emptyView.setVisibility(GONE);
		addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sendCommand(commands.get(position).get("command_text"));
			}
		});
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Reads the history again and shows it.
	 */
	public final void loadHistory() {
		commands.clear();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CommandProvider.CONTENT_URI,
					new String[] { "command_text", "command_time" }, null, null, "_id DESC");
			while (cursor != null && cursor.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("command_text", cursor.getString(0));
				row.put("command_time", cursor.getString(1));
				commands.add(row);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		listView.setAdapter(new SimpleAdapter(context, commands, android.R.layout.simple_list_item_2,
				new String[] { "command_text", "command_time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		emptyView.setVisibility(commands.isEmpty() ? VISIBLE : GONE);
	}

	/**
	 * Deletes the whole history.
	 */
	public final void clear() {
		context.getContentResolver().delete(CommandProvider.CONTENT_URI, null, null);
		loadHistory();
	}

	private void sendCommand(String command) {
		if (handler == null || command == null) {
			return;
		}
		ChatItem item = new ChatItem() {
			@Override
			public void save() {
			}
		};
		item.content = command;
		Message message = handler.obtainMessage(119, item);
		handler.sendMessage(message);
	}
}
