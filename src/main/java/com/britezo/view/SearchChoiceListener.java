/*
 * Single-choice handler for the search option. A new choice is saved under searchChoiceKey and its
 * label from settings_search_value is shown in the row's second view, and then the dialog is
 * cancelled.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.britezo.R;

final class SearchChoiceListener implements DialogInterface.OnClickListener {
    SearchChoiceListener(DetailSearchActivity detailSearchActivity, int i) {
        activity = detailSearchActivity;
        position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Picking the entry that was already selected writes nothing and only closes the dialog.
        if (position != i) {
        	activity.prefs.edit().putInt(com.britezo.common.AppConstants.searchChoiceKey, i).commit();
            View aview[] = DetailSearchActivity.findSelectRowViews(activity.settingItem);
            if (aview != null && aview.length > 0) {
                String as[] = activity.getResources().getStringArray(R.array.settings_search_value);
                int j = as.length;
                // The index must lie inside the label array: with 3 labels, choice 3 is saved but
                // the row text stays the same.
                if (j > 0 && i < j) {
                    ((TextView) aview[1]).setText(as[i]);
                }
            }
        }
        dialogInterface.cancel();
    }

    final DetailSearchActivity activity;
    private final int position;
}
