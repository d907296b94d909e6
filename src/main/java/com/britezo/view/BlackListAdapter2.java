/*
 * List adapter that draws each BlackListEntry in items as a row with name, number and a checkbox,
 * reusing rows through a view holder stored as the row's tag. items starts empty and is replaced
 * wholesale by setItems; nothing here calls notifyDataSetChanged. Each bound checkbox gets a
 * SelectMusicCheckListener carrying the row position.
 */
package com.britezo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.BlackListEntry;

import java.util.ArrayList;

final class BlackListAdapter2 extends BaseAdapter {
    final BlackListActivity activity;
    private Context context;
    private LayoutInflater inflater;
    ArrayList items;

    public BlackListAdapter2(BlackListActivity a, Context context) {
        this.activity = a;
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.items = new ArrayList();
    }

    /**
     * Stores the caller's list reference; getCount and getView read it directly afterwards.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for every position; rows read items directly in getView.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BlackListViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the XML root are not applied.
            convertView = this.inflater.inflate(R.layout.blacklist_item, null);
            holder = new BlackListViewHolder(this.activity, (byte) 0);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.numberView = (TextView) convertView.findViewById(R.id.number);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.rb_check);
            convertView.setTag(holder);
        } else {
            holder = (BlackListViewHolder) convertView.getTag();
        }
        BlackListEntry blackListEntry = (BlackListEntry) this.items.get(position);
        holder.nameView.setText(blackListEntry.name);
        holder.numberView.setText(blackListEntry.number);
        // Checking a row deletes its entry, so a row is always drawn unchecked, also when reused.
        holder.checkBox.setChecked(false);
        // A fresh listener is attached on every bind so a recycled checkbox reports the current
        // position; it is set after the reset, so setChecked(false) does not trigger it.
        holder.checkBox.setOnCheckedChangeListener(new SelectMusicCheckListener(this, position));
        return convertView;
    }
}
