/*
 * Image click handler that inverts the "no_wakeup_prompt" boolean in the app preferences file and
 * sets the clicked image's icon.
 */
package com.britezo.view;

import android.content.SharedPreferences;
import android.widget.ImageView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.dialog.ImageClickCallback;

// 切换唤醒提示开关并更新图标
final class WakeupPromptToggle implements ImageClickCallback 
{
    final SettingsActivity activity;

    WakeupPromptToggle(SettingsActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public final void onImageClick(ImageView view) 
    {
        SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, 0);
        boolean enabled;
        boolean noPrompt = prefs.getBoolean("no_wakeup_prompt", false);
        
        int imageRes;
        // The icon comes from the value read before the flip: true gives enable_normal and false
        // gives enable_pressed, and then the opposite boolean is written.
        if(noPrompt) 
        {
        	imageRes = R.drawable.enable_normal;
        } 
        else 
        {
        	imageRes = R.drawable.enable_pressed;
        }

        enabled = !noPrompt;
        prefs.edit().putBoolean("no_wakeup_prompt", enabled).commit();
        view.setImageResource(imageRes);
    }
}
