/*
 * Dialog button listener that dismisses the dialog and opens the system wireless settings screen
 * through the stored activity, using the WIRELESS_SETTINGS action.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
    Activity activity;

    public WirelessSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        this.activity.startActivity(intent);
    }
}
