/*
 * Handles a pick in a single-choice settings dialog. If the picked index differs from the value
 * the dialog opened with, it stores the index under the preference key and runs any side effect
 * tied to that key. It then shows the matching label from a string array in the option row's value
 * view. The dialog is cancelled in every case.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

/**
 * 
 * 方法描述： 项选择单击监听器类
 */
final class PrefChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * defaultvalue is the stored index when the dialog opened. deftextview indexes
     * activity.optionRows, and textviewarray is a string-array resource id whose entries label
     * each choice.
     */
    PrefChoiceClickListener(SettingsOtherSpeakActivity settingsOtherSpeakActivity,
            int defaultvalue, String preference, int deftextview, int textviewarray) {
        activity = settingsOtherSpeakActivity;

        oldvalue = defaultvalue;
        key = preference;
        deftextviewres = deftextview;
        textviewarrayres = textviewarray;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 如果与原值不同，则进行处理
        if (oldvalue != which) {
            activity.prefs.edit().putInt(key, which).commit();

            // 当字体选项改变时
            if (key.equals(AppConstants.textSizeSelectKey)) {
                // Runs after the commit above, so the new size is already stored when the text
                // sizes are re-applied.
                activity.changeViewTextSize();
            }

            // 悬浮球大小发生改变
            if (key.equals("FL0AT_1C0N_SIZE_S1GN")) {
                activity.changeFloatSign();
            }
            // 监听触发器-模式选择
            if (key.equals(AppConstants.wakeupTypeKey)) {
                // Index 1 and index 2 show different hints, and index 0 shows none.
                if (which == 1) {
                    Toast.makeText(VoiceApplication.getInstance(), R.string.hint_wakeup_off, 1).show();
                } else if (which == 2) {
                    Toast.makeText(VoiceApplication.getInstance(), R.string.hint_wakeup_on, 0).show();
                }
                // 唤醒线程停止或开启
                if (which == 0) {
                    VoiceApplication.getInstance().stopWakeup();
                }else {
                    VoiceApplication.getInstance().startWakeup();
                }
            }
            // 语音识别加速选项
            if (key.equals(AppConstants.discernAcceleratedKey)) {
                SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(
                        AppConstants.prefsName, 0);
                // Stores 0 for choice 0 and 1 for any other choice in the prefsName file, e.g.
                // choice 2 stores 1.
                if (which == 0) {
                    prefs.edit().putInt(AppConstants.discernAcceleratedKey,0).commit();
                } else {
                    prefs.edit().putInt(AppConstants.discernAcceleratedKey,1).commit();
                }
            }
            //默认搜索引擎
            if(key.equals(AppConstants.searchEngineKey)){
                SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(
                        AppConstants.prefsName, 0);
                // Stores the raw index again, this time in the prefsName preferences file.
                prefs.edit().putInt(AppConstants.searchEngineKey,which).commit();
            }
            
            // rowviews[1] is used below as the text view that shows the row's current value.
            View[] rowviews = activity.findRowViews(activity.optionRows[deftextviewres]);
            int i = which;
            if (rowviews != null && rowviews.length > 0) {
                String[] arr =activity.getResources().getStringArray(textviewarrayres);
                // This guard skips the label when the array has fewer entries than the picked
                // index, e.g. index 3 with a 3-entry array.
                if (arr.length > 0 && i < arr.length) {
                    

                    // 动态显示设置项相应的值
                    ((TextView) rowviews[1]).setText(arr[i]);
                }
            }

        }
        dialog.cancel();
    }

    /** 旧值 */
    private final int oldvalue;
    /** 项说明 */
    private final String key;
    /** 活动显示 */
    private final int deftextviewres;
    /** 活动显示数组 */
    private final int textviewarrayres;
    /** 对象Activity */
    final SettingsOtherSpeakActivity activity;
}
