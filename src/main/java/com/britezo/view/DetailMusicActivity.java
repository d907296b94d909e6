/*
 * Shows one checkbox row for the return-music setting and keeps its state in shared prefs under
 * saveMusicKey as 0 or 1. onCreate sets the row's title and tip text, draws the checkbox from the
 * stored value and gives the checkbox its own MusicCheckListener. A tap on the row itself reaches
 * onClick, which flips the stored value and redraws the checkbox.
 */
package com.britezo.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;

public class DetailMusicActivity extends DetailSettingsActivity
{
    
    private MMImageButton backButton;
    private MMImageButton rightButton;
    private TextView titleView;
    private BackClickListener navListener;
    private LinearLayout settingItem;
    

    @Override
    public void onClick(View v)
    {
        // The parent handles the click first; this override only acts on the return-music row.
        super.onClick(v);
        try
        {
            switch (v.getId())
            {               
                case R.id.item_with_checkbox_return_music:
                    String key = AppConstants.saveMusicKey;
                    if (v != null) {
                        // 1 minus the stored value flips 0 to 1 and 1 to 0; an unset key reads as
                        // 0, so the first tap stores 1.
                        int checkId = 1 - prefs.getInt(key, 0);
                        // commit writes at once, before the icon is redrawn from the new value.
                        prefsEditor.putInt(key, checkId).commit();
                        // The checkbox is looked up inside the tapped row by its id.
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                        setCheckBoxIcon(checkBox, checkId);
                    }
            }
        }
        catch (Exception e)
        {
            // Any exception is logged and reported through analytics with its stack trace.
            Log.d("DetailMusicActivity", String.valueOf(e.getMessage()));
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "DetailMusicActivity", CommonUtil.stackTraceToString(e));
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (prefs == null)
            prefs = this.getSharedPreferences(AppConstants.preferenceName, 0);
        if (prefsEditor == null)
            prefsEditor = prefs.edit();
        this.setContentView(R.layout.preference_content_detail_music);
        String title = getString(R.string.detail_return_music);
        settingItem = (LinearLayout)findViewById(R.id.item_with_checkbox_return_music);
        settingItem.setOnClickListener(this);
        // String resource ids for the row's title and tip; the array always has two entries, so
        // the check below depends only on settingViews.
        int[] settingItemIds = {
        		R.string.return_music,
            R.string.return_music_tip_text };
        // Index 0 is the title, 1 the tip text and 2 the checkbox.
        View[] settingViews = findCheckRowViews(settingItem);
        Log.d("DetailMusicActivity", "view  " + settingViews);
        Log.i("DetailMusicActivity", "id" + settingItemIds);
        if (settingViews != null && settingItemIds.length == 2) {
        	Log.d("DetailMusicActivity", "(TextView) view[0]"
					+ (TextView) settingViews[0]);
			Log.i("DetailMusicActivity", "(TextView) view[1]"
					+ (TextView) settingViews[1]);
            ((TextView) settingViews[0]).setText(settingItemIds[0]);
            ((TextView) settingViews[1]).setText(settingItemIds[1]);
            
            CheckBox checkBox = (CheckBox) settingViews[2];
            if (checkBox != null) {
                // An unset key reads as 0, which draws the checkbox as off.
                int checkStyle = prefs.getInt(AppConstants.saveMusicKey, 0);
                setCheckBoxIcon(checkBox, checkStyle);
                // The checkbox has its own listener, so a tap on it does not go through onClick.
                checkBox.setOnClickListener(new MusicCheckListener(this,
                        checkBox));
            } 
            
        }
        
        backButton = (MMImageButton) this.findViewById(R.id.btnBack);
        rightButton = (MMImageButton) this.findViewById(R.id.btnRight);
        titleView = (TextView) this.findViewById(R.id.title);
        // The back button ends up visible with the back drawable and a BackClickListener; the
        // right button is removed from the layout.
        rightButton.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);
        titleView.setText(title);
        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.drawable.title_bar_back_button);
        backButton.resetText();
        navListener = new BackClickListener(this);
        backButton.setOnClickListener(navListener);
        
        
    }
}
