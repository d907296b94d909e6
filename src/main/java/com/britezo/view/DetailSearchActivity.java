/*
 * Shows one row with the current search engine, read as an index into R.array.search_engine under
 * searchEngineKey. A tap opens a single-choice dialog over the same array with the stored index
 * preselected, and SearchChoiceListener handles the pick.
 */
package com.britezo.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;

public class DetailSearchActivity extends DetailSettingsActivity
{
    private MMImageButton backButton;
    private MMImageButton rightButton;
    private TextView titleView;
    private BackClickListener navListener;
    
    LinearLayout settingItem;

    @Override
    public void onClick(View v)
    {
        // onClick does not check the view id, so every click routed to this activity opens the
        // engine dialog.
        super.onClick(v);
        try
        {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                    this);
            if (prefs == null)
            {
                prefs = this.getSharedPreferences(AppConstants.preferenceName, 0);
            }
            // An unset key reads as 0, the first engine in the array.
            int savedEngine = prefs.getInt(AppConstants.searchEngineKey, 0);
            dialogBuilder.setTitle(2131493623);
            dialogBuilder.setSingleChoiceItems(R.array.search_engine, savedEngine,
                    new SearchChoiceListener(this, savedEngine));
            // A cancel button with a null listener just closes the dialog.
            dialogBuilder.setNegativeButton(R.string.cancel_s, null);
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }
        catch (Exception e)
        {
            Log.d("DetailSearchActivity", String.valueOf(e.getMessage()));
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "DetailSearchActivity",
                    CommonUtil.stackTraceToString(e));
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
        this.setContentView(R.layout.preference_content_detail_search);
        String title = getString(R.string.detail_search_option);
        settingItem = ((LinearLayout) findViewById(2131428090));
        settingItem.setOnClickListener(this);
        // Index 0 is the row's label, index 1 its value text.
        View [] settingViews = findSelectRowViews(settingItem);
        if (settingViews != null) {
            ((TextView) settingViews[0]).setText(R.string.detail_search_engine);
            String[] settingChoiceArray = getResources().getStringArray(
                    R.array.search_engine);
            int len = settingChoiceArray.length;
            // The stored index is shown only when it lies inside the array, for example 0 or 1
            // with two entries.
            if (len > 0) {
                int curIdx = prefs.getInt(AppConstants.searchEngineKey, 0);
                if (curIdx < len) {
                    ((TextView) settingViews[1]).setText(settingChoiceArray[curIdx]);
                }
            }
        }
        backButton = (MMImageButton) this.findViewById(R.id.btnBack);
        rightButton = (MMImageButton) this.findViewById(R.id.btnRight);
        titleView = (TextView) this.findViewById(R.id.title);
        // INVISIBLE hides the right button but keeps its space in the title bar; the back button
        // ends up visible with the back drawable and a BackClickListener.
        rightButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        titleView.setText(title);
        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.drawable.title_bar_back_button);
        backButton.resetText();
        navListener = new BackClickListener(this);
        backButton.setOnClickListener(navListener);
    }
}
