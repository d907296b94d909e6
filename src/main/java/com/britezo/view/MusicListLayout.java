/*
 * Compound view wrapping a ListView of tracks: setTracks builds a MusicListAdapter over this
 * layout and the list, and the index setters store playIndex or selectedIndex and ask the adapter
 * to redraw. Row taps go to MusicListItemClickListener, and sendPlayMessage forwards a chosen
 * index to the handler the owner set.
 */
package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.britezo.R;

import java.util.List;

public class MusicListLayout extends LinearLayout {
	private ListView listView = null;
	private Context context = null;
	private MusicListAdapter adapter = null;
	private Handler handler = null;
	private List tracks = null;

	DetailsAddressCallback listener = null;
	int playIndex = 0;
	int selectedIndex = 0;

	public MusicListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with this as root, so the layout's children join this view directly.
		inflater.inflate(R.layout.music_list, this);
		this.listView = (ListView) findViewById(R.id.music_list);
		this.listView.setOnItemClickListener(new MusicListItemClickListener(this));
	}

	public final void clearHandler() {
		this.handler = null;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void setListener(DetailsAddressCallback callback) {
		this.listener = callback;
	}

	/**
	 * A null or empty list leaves any earlier adapter in place.
	 */
	public final void setTracks(List trackList) {
		this.tracks = trackList;
		if (this.tracks != null && tracks.size() > 0) {
			this.adapter = new MusicListAdapter(this, this.context,
					this.tracks);
			this.listView.setAdapter(this.adapter);
		}
	}
	
	public final void setPlayIndex(int index) {
		this.playIndex = index;
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Only refreshes an adapter made by setTracks; it never creates one.
	 */
	public final void updateTracks(List trackList) {
		this.tracks = trackList;
		if (this.tracks != null && tracks.size() > 0) {
			if (this.adapter != null) {
				this.adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Sends what 105 with the index in arg1; before setHandler or after clearHandler nothing is
	 * sent.
	 */
	public final void sendPlayMessage(int index) {
		if( handler != null ) {
			Message msg = new Message();
			msg.what = 105;
			msg.arg1 = index;
			handler.sendMessage(msg);
		}
	}
}
