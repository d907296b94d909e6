/*
 * Shows one settings row for the reminder alarm sound and lets the user change it through the
 * system ringtone picker. onCreate fills the row's label and shows the saved sound title, or a
 * default label when none is saved. A tap on the row starts the picker with request code 44.
 * onActivityResult then stores the picked URI string and its title in the shared prefs inherited
 * from DetailSettingsActivity, tries to make it the system alarm sound, and refreshes the row's
 * value text.
 */
package com.britezo.view;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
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

public class DetailMemoAvtivity extends DetailSettingsActivity
{
    private MMImageButton backButton;
    private MMImageButton rightButton;
    private TextView titleView;
    private BackClickListener navListener;
    /**
     * The activity itself, set in onCreate; onActivityResult uses it for every RingtoneManager
     * call, so onCreate must run first.
     */
    private Context context;
    /**
     * The alarm row, found in onCreate and looked up again in onActivityResult to refresh its
     * value text.
     */
    private LinearLayout settingItem;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The parent class gets the result first; only request code 44 is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        // 44: ringtone picker request
        if (44 == requestCode)
        {
            // uri stays null when the picker returns no data, as on cancel, so nothing below is
            // saved or changed.
            Uri uri = null;
            if (data != null)
            {
                // The picker returns its choice in this extra. A non-null URL is saved under
                // remindAlarmUrlKey.
                uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                // prefs is normally set in onCreate; this only creates it if it is still null.
                if (prefs == null)
                {
                    prefs = this.getSharedPreferences(AppConstants.preferenceName, 0);
                }
                if (uri != null)
                {
                    String uristr = uri.toString();
                    // commit writes at once, so the URL is stored even if the steps below throw.
                    prefs.edit().putString(AppConstants.remindAlarmUrlKey, uristr).commit();
                }
            }
            if (uri != null)
            {
                try
                {
                    // Writing the system default alarm sound needs permission to change system
                    // settings; a SecurityException here still leaves the saved preferences in
                    // place.
                    RingtoneManager.setActualDefaultRingtoneUri(context,
                            RingtoneManager.TYPE_ALARM, uri);
                }
                catch (SecurityException e)
                {
                    // Without permission to write system settings only the app's own choice is kept.
                }
                RingtoneManager ringtoneManager = new RingtoneManager(context);
                // The title is read from the picked URI; a null Ringtone gives an empty title.
                android.media.Ringtone ringtone = ringtoneManager.getRingtone(context, uri);
                String sRingTitle = ringtone != null ? ringtone.getTitle(context).toString() : "";
                // An empty title is stored too; onCreate treats a blank title as no choice and
                // shows the default label.
                prefs.edit().putString(AppConstants.alarmRingTitleKey, sRingTitle).commit();
                // Index 1 of the select row's views is its value text.
                View[] view = findSelectRowViews(settingItem);
                // With an empty title the row keeps whatever text it showed before.
                if (!sRingTitle.equals(""))
                    ((TextView) view[1]).setText(sRingTitle);

            }
        }

    }

    @Override
    public void onClick(View v)
    {
        // The parent handles the click first; this override only acts on the alarm row.
        super.onClick(v);
        try
        {
            switch (v.getId())
            {
                case R.id.alarm_item: // 设置铃声
                    // The picker offers the default entry, hides "silent", preselects the current
                    // system alarm sound and lists alarm sounds only.
                    Intent intent = new Intent(
                            RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT,
                            true);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT,
                            false);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                            RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM));
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                            RingtoneManager.TYPE_ALARM);
                    // 44 must match the request code checked in onActivityResult.
                    this.startActivityForResult(intent, 44);
                    break;
            }
        } catch (Exception e)
        {
            // Any exception is logged and reported through analytics with its stack trace instead
            // of crashing the screen.
            Log.d("DetailMemoAvtivity", String.valueOf(e.getMessage()));
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
                    "DetailMemoAvtivity", CommonUtil.stackTraceToString(e));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must be set before onActivityResult or onClick use it.
        context = this;
        if (prefs == null)
            prefs = this.getSharedPreferences(AppConstants.preferenceName, 0);
        if (prefsEditor == null)
            prefsEditor = prefs.edit();

        // The layout must be set before any findViewById call below.
        this.setContentView(R.layout.preference_content_detail_memo);

        String title = getString(R.string.detail_load_reminder);
        settingItem = (LinearLayout) findViewById(R.id.alarm_item);
        settingItem.setOnClickListener(this);
        // Index 0 is the row's label and index 1 its value text.
        View[] settingViews = findSelectRowViews(settingItem);
        if (settingViews != null)
        {
            ((TextView) settingViews[0]).setText(R.string.load_reminder_ring);
            if (prefs != null)
                prefs = this.getSharedPreferences(AppConstants.preferenceName, 0);
            String sAlarmRingTitle = prefs.getString(
                    AppConstants.alarmRingTitleKey, "");
            // A blank or all-space saved title shows the settings_load_default string instead.
            if (!"".equals(sAlarmRingTitle.trim()))
                ((TextView) settingViews[1]).setText(sAlarmRingTitle);
            else
                ((TextView) settingViews[1]).setText(getString(R.string.settings_load_default));
        }
        backButton = (MMImageButton) this.findViewById(R.id.btnBack);
        rightButton = (MMImageButton) this.findViewById(R.id.btnRight);
        titleView = (TextView) this.findViewById(R.id.title);
        // The back button ends up visible, with the back drawable and a BackClickListener; the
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
