/*
 * On dismissal of the recognition dialog, sends state 0 through the factory, then runs its reset,
 * which restarts wake-up and unmutes audio.
 */
package com.britezo.dialog;

import android.content.DialogInterface;
import android.util.Log;

final class RecoDismissListener implements DialogInterface.OnDismissListener {
	final RecoDialogFactory dialogFactory;
	
	RecoDismissListener(RecoDialogFactory param) {
		dialogFactory = param;
	}
	
	public final void onDismiss(DialogInterface paramDialogInterface)
	{
		Log.e("RecoDialogFactory", "onDismiss");
		dialogFactory.notifyStateCode(0);
		dialogFactory.resetAfterDismiss();
	}
}
