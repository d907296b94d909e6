/*
 * Handler for the advanced settings screen that, for any message and whatever its what code, logs
 * and redraws the map engine row from the stored map engine preference and its option array.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.britezo.R;
import com.britezo.common.AppConstants;

final class SettingsHandler2 extends Handler 
{
    final SettingsAdvanceActivity activity;

    SettingsHandler2(SettingsAdvanceActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) 
    {
        Log.i("SettingsAdvanceActivity", "handleMessage");
        this.activity.showSelectedOption(AppConstants.mapEngineKey, R.array.map_engine_select, 15, SettingsAdvanceActivity.getMapEngineValues());
    }
}
