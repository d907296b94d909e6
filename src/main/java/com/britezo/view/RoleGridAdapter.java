/*
 * Gives the grid one cell per entry of AppConstants.tipIconResIds. Each cell shows that icon, the
 * name from buttonIds at the same position, and a selection mark visible only at the position
 * stored under face. A recycled cell keeps its RoleViewHolder in its tag, so views are looked up
 * only once.
 */
package com.britezo.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.common.AppConstants;

final class RoleGridAdapter extends BaseAdapter {

	final RoleSelectionActivity activity;
	private LayoutInflater inflater;
	
	public RoleGridAdapter(RoleSelectionActivity roleselectionactivity) {
		super();
		activity = roleselectionactivity;
		inflater = (LayoutInflater) activity.context.getSystemService("layout_inflater");
	}

	@Override
	public final int getCount() {
		// buttonIds is read at the same positions, so it must be at least as long as
		// tipIconResIds.
		return AppConstants.tipIconResIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return AppConstants.tipIconResIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertview, ViewGroup parent) {
		RoleViewHolder viewholder;
		int selIndex;
        if(convertview == null)
        {
            convertview = inflater.inflate(2130903147, null);
            viewholder = new RoleViewHolder(this);
            viewholder.faceView = (ImageView)convertview.findViewById(2131427802);
            viewholder.selectedView = (ImageView)convertview.findViewById(2131427652);
            viewholder.nameView = (TextView)convertview.findViewById(2131427803);
            convertview.setTag(viewholder);
        } else
        {
            viewholder = (RoleViewHolder)convertview.getTag();
        }
        try
        {
            // face is kept as a decimal string; a missing key gives "0", and a non-numeric value
            // also falls back to 0, which marks the first cell.
            selIndex = Integer.parseInt(activity.prefs.getString("face", "0"));
        }
        catch(NumberFormatException e)
        {
        	selIndex = 0;
        }
        viewholder.faceView.setBackgroundResource(AppConstants.tipIconResIds[position]);
        viewholder.nameView.setText(AppConstants.buttonIds[position]);
        viewholder.selectedView.setVisibility(selIndex != position ? View.GONE : View.VISIBLE);
        return convertview;
    }

}
