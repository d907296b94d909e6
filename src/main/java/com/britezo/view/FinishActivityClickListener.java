/*
 * Dialog button listener that dismisses the dialog and then finishes the activity it was given,
 * closing that screen.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    Activity activity;

    public FinishActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
