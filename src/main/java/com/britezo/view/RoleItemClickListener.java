/*
 * Handles a tap on a role cell: saves the position as face and position + 1 as bg, shows the
 * selection mark only on the tapped cell, records selectedIndex and writes the role preferences.
 * Position 0 is always marked available. Any other role is marked available only when offline
 * voice libraries are present; otherwise engine preparation starts and the role is also stored as
 * pending. The voice player is reset last, after every preference is committed.
 */
package com.britezo.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.britezo.common.AppConstants;
import com.britezo.tts.SinceVoicePlayer;
import com.britezo.tts.TtsConstants;
import com.britezo.util.OfflineEngineManager;

final class RoleItemClickListener implements AdapterView.OnItemClickListener {

	final RoleSelectionActivity activity;
	private final GridView grid;
	
	RoleItemClickListener(RoleSelectionActivity roleselectionactivity, GridView gridview) {
		super();
		activity = roleselectionactivity;
		grid = gridview;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Example: tapping position 2 stores face "2" and bg "3".
		activity.editor.putString("face", (new StringBuilder()).append(position).toString()).commit();
        activity.editor.putString("bg", (new StringBuilder()).append(position + 1).toString()).commit();
        int count = grid.getCount();
        // The tapped view v gets the mark directly; the other marks are found through the grid's
        // child views by index.
        for(int i = 0; i < count; i++)
            if(i == position)
                v.findViewById(2131427652).setVisibility(0);
            else
                grid.getChildAt(i).findViewById(2131427652).setVisibility(8);

        activity.selectedIndex = position;
        if(activity.selectedIndex == 0)
        {
        	activity.appPrefs.edit().putInt(TtsConstants.KEY_ROLE_AVAILABLE, 1).commit();
        	// Position 0 stores findSkinIndex as the current role, while other positions store
        	// getRoleIndex; findSkinIndex is also what goes into the pending role.
        	activity.appPrefs.edit().putInt(AppConstants.KEY_CURRENT_ROLE, activity.findSkinIndex(activity.selectedIndex)).commit();
        } else
        {
            if(!OfflineEngineManager.getInstance().hasVoiceLibs(activity.context))
            {
                // the offline voice engine is missing: prepare it and remember the requested role
                OfflineEngineManager.getInstance().checkAndPrepareEngine(activity.context, activity.handler, true);
                activity.appPrefs.edit().putInt(TtsConstants.KEY_ROLE_AVAILABLE, 0).commit();
                activity.appPrefs.edit().putInt(AppConstants.KEY_PENDING_ROLE, activity.findSkinIndex(activity.selectedIndex)).commit();
                activity.appPrefs.edit().putInt(AppConstants.KEY_CURRENT_ROLE, RoleSelectionActivity.getRoleIndex(activity.selectedIndex)).commit();
            } else
            {
            	activity.appPrefs.edit().putInt(TtsConstants.KEY_ROLE_AVAILABLE, 1).commit();
            	activity.appPrefs.edit().putInt(AppConstants.KEY_CURRENT_ROLE, RoleSelectionActivity.getRoleIndex(activity.selectedIndex)).commit();
            }
        }
        SinceVoicePlayer.getInstance(activity.context).resetPlayer();
	}
}
