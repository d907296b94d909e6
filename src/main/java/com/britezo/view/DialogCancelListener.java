/*
 * Negative-button handler for the wakeup confirmation dialog built in PhoneRemindClickListener; it
 * only cancels that dialog and saves nothing.
 */
package com.britezo.view;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    DialogCancelListener(PhoneRemindClickListener clickListener) {
        parent = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }

    final PhoneRemindClickListener parent;
}
