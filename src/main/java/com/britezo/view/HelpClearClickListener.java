/*
 * Clears the help screen's history layout when the clear button is tapped, logging each click. It
 * does nothing if that layout has not been created.
 */
package com.britezo.view;

import android.util.Log;
import android.view.View;

final class HelpClearClickListener implements View.OnClickListener {
    final HelpCmdActivity activity;

    HelpClearClickListener(HelpCmdActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
    	Log.d("devuser","clear button click!");
        if (this.activity.historyLayout != null) {
        	this.activity.historyLayout.clear();
        }
    }
}
