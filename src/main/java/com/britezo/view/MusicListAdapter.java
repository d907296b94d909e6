/*
 * Adapter for the music list: one row per track in the supplied list, plus one trailing footer
 * row. Track rows show the title, the artist, a favorite icon and a selected state taken from the
 * layout's selectedIndex. The footer's text and enabled state follow the layout's playIndex (0, 1
 * or 2), and a tap on it goes to the layout listener's onFinish. Because the items field starts as
 * null, construction always sets playIndex to 0.
 */
package com.britezo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.MediaItem;

import java.util.List;

final class MusicListAdapter extends BaseAdapter {
	
	final MusicListLayout layout;
	
	/**
	 * Returned as the view type count. It must be greater than the largest type getItemViewType
	 * returns (2), so 3 leaves types 1 and 2 inside the range the list accepts.
	 */
	int spanCount = 3;
	private LayoutInflater inflater = null;
	private List items = null;
	private MediaItem musicItem = null;
	
	MusicListAdapter(MusicListLayout pMusicListLayout, Context pContext, List pItems) {
		super();
		layout = pMusicListLayout;
		this.inflater = LayoutInflater.from(pContext);
		// A new track list puts the footer back to its first state ("load more").
		if(this.items == null) {
			this.items = pItems;
			pMusicListLayout.playIndex = 0;
		} else
		if(this.items != null && !this.items.equals(pItems)) {
			this.items = pItems;
			pMusicListLayout.playIndex = 0;
		} else
		{
			this.items = pItems;
		}
	}
	
	@Override
	public final int getCount() {
		// The +1 is the footer: with 5 tracks there are 6 rows, and position 5 is the footer.
		return items.size() + 1;
	}
	@Override
	public final Object getItem(int pos) {
		// Valid only for track positions below items.size(); the footer position has no item
		// behind it.
		return items.get(pos);
	}
	@Override
	public final long getItemId(int id) {
		return id;
	}
	// 1 = music row, 2 = trailing "load more" footer
	@Override
	public final int getItemViewType(int pos) {
		return pos >= items.size() ? 2 : 1;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created on every call, but for a recycled view it is replaced by the one
		// stored in the view's tag.
		MusicListViewHolder holder = new MusicListViewHolder(layout);
		int i = 0;
		// The row layout is inflated according to the view type. Recycled views are assumed to be
		// the right kind, because the list recycles views separately for each type reported by
		// getItemViewType.
		if(convertView == null) {
			i = getItemViewType(position);
			switch(i) {
				case 1:
					convertView = inflater.inflate(2130903179, null);
					holder.titleView = (TextView)convertView.findViewById(R.id.text_title);
					holder.artistView = (TextView)convertView.findViewById(R.id.text_artist);
					holder.iconView = (ImageView)convertView.findViewById(R.id.image_icon);
				break;
				case 2:
					convertView = inflater.inflate(2130903180, null);
					holder.footerView = (TextView)convertView.findViewById(R.id.list_footer);
				break;
				default: 
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (MusicListViewHolder)convertView.getTag();
		}
		i = getItemViewType(position);
		switch (i) {
			case 1:
				musicItem = (MediaItem)items.get(position);
				if (musicItem != null) {
					holder.titleView.setText(musicItem.title);
					holder.artistView.setText(musicItem.artist);
					if (musicItem.favorite) {
						holder.iconView.setImageResource(2130837805);
					} else {
						holder.iconView.setImageResource(2130837804);
					}
					// Only the row at layout.selectedIndex gets a selected title. Clearing the
					// flag on every other row matters because rows are recycled.
					if (layout.selectedIndex == position) {
						holder.titleView.setSelected(true);
					} else {
						holder.titleView.setSelected(false);
					}
				}
				break;
			case 2:
				// State 0 leaves the footer enabled, and states 1 and 2 show other text and
				// disable it, so taps act only in state 0. Any other playIndex value leaves the
				// text and enabled state from the last bind.
				switch (layout.playIndex) {
					case 0:
						holder.footerView.setText(2131493104);
						holder.footerView.setEnabled(true);
						break;
					case 1:
						holder.footerView.setText(2131493545);
						holder.footerView.setEnabled(false);
						break;
					case 2:
						holder.footerView.setText(2131493105);
						holder.footerView.setEnabled(false);
						break;
				}
				// Reattached on each bind; a tap calls the layout listener's onFinish.
				holder.footerView.setOnClickListener(new MusicListFooterClickListener(this));
				break;
			default: 
				break;
		}
		return convertView;
	}
	
	@Override
	public final int getViewTypeCount() {
		return spanCount;
	}
	
}
