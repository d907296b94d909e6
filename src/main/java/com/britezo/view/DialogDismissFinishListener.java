/*
 * Dialog click handler: whichever button is pressed, it dismisses the loading dialog held by the
 * handler's activity and then finishes that activity.
 */
package com.britezo.view;

import android.content.DialogInterface;

final class DialogDismissFinishListener implements DialogInterface.OnClickListener {
	
	final ApkDetailHandler handler;
	
	DialogDismissFinishListener(ApkDetailHandler apkDetailErrorHandler) {
		handler = apkDetailErrorHandler;
	}
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		handler.activity.loadingDialog.dismiss();
		handler.activity.finish();
	}
	
}
