/*
 * Shared single-choice handler for settings dialogs. A new choice is saved under the given key, a
 * side effect for that key runs, and the label at that index from arrayResId is shown in the row
 * at viewIndex. Choosing the current position only cancels the dialog.
 */
package com.britezo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

final class SettingChoiceListener implements DialogInterface.OnClickListener {
    SettingChoiceListener(DetailSettingsActivity detailSettingsActivity, int i, String s, int j, int k) {
        activity = detailSettingsActivity;
        position = i;
        key = s;
        viewIndex = j;
        arrayResId = k;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // position is the choice that was current when the dialog was built.
        if (position != i) {
        	activity.prefs.edit().putInt(key, i).commit();
            
            // Text size and floating icon size are applied right after the new index is committed.
            if (key.equals(AppConstants.textSizeSelectKey)) {
                DetailSettingsActivity.applyTextSize();
            }
            
            if (key.equals("FL0AT_1C0N_SIZE_S1GN")) {
                DetailSettingsActivity.applyFloatingIconSize();
            }
            
            // Wakeup choices 1 and 2 get a long or a short toast. Choice 0 stops wakeup and any
            // other choice starts it.
            if (key.equals(AppConstants.wakeupTypeKey)) {
            	if (i == 1) {
            		Toast.makeText(VoiceApplication.getInstance(), R.string.msg_wakeup_performence, Toast.LENGTH_LONG).show(); 
            	} else if (i == 2) {
            		Toast.makeText(VoiceApplication.getInstance(), R.string.msg_wakeup_accuracy, Toast.LENGTH_SHORT).show();            		
            	}
            	
                if (i == 0) {
                	VoiceApplication.getInstance().stopWakeup();
                } else {
                	VoiceApplication.getInstance().startWakeup();
                }
              
            }
            
            // The accelerated flag is also written to the sharedPrefsName file as 0 or 1: choice 0
            // stores 0, and any other choice stores 1.
            if (key.equals(AppConstants.discernAcceleratedKey)) {
            	SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(AppConstants.sharedPrefsName, Context.MODE_PRIVATE);
            	if(i==0)
            	{
                	prefs.edit().putInt(AppConstants.discernAcceleratedKey, 0).commit();
            	}else
            	{
                	prefs.edit().putInt(AppConstants.discernAcceleratedKey, 1).commit();
            	}
            }


            // rows[viewIndex] picks the row to relabel. A choice past the end of the label array
            // is saved, but the row text stays the same.
            View aview[] = DetailSettingsActivity.findSelectRowViews(activity.rows[viewIndex]);
            if (aview != null && aview.length > 0) {
                String as[] = activity.getResources().getStringArray(arrayResId);
                int j = as.length;
                if (j > 0 && i < j) {
                    ((TextView) aview[1]).setText(as[i]);
                }
            }

        }
        // The dialog is cancelled on every path, whether or not the choice changed.
        dialogInterface.cancel();
    }

    final DetailSettingsActivity activity;
    private final int position;
    private final String key;
    private final int viewIndex;
    private final int arrayResId;
}
