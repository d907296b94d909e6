/*
 * Single-choice handler for the SMS count setting. A new choice is saved under voiceSmsCountKey,
 * and its label from settings_sms_count_values is shown in the second view of settings item 4.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.common.AppConstants;

final class SmsChoiceListener implements DialogInterface.OnClickListener {
    SmsChoiceListener(DetailSmsActivity detailSmsActivity, int i) {
        activity = detailSmsActivity;
        position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Picking the current entry again skips both the save and the relabel, and only closes the
        // dialog.
        if (position != i) {
        	activity.prefs.edit().putInt(AppConstants.voiceSmsCountKey, i).commit();
            View aview[] = DetailSmsActivity.findSelectRowViews(activity.settingItems[4]);
            if (aview != null && aview.length > 0) {
                String as[] = activity.getResources().getStringArray(R.array.settings_sms_count_values);
                int j = as.length;
                // With 5 labels, choice 5 is saved but no text is set.
                if (j > 0 && i < j) {
                    ((TextView) aview[1]).setText(as[i]);
                }
            }
        }
        dialogInterface.cancel();
    }

    final DetailSmsActivity activity;
    private final int position;
}
