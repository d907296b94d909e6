/*
 * Constructing this shows a spinner dialog that cannot be cancelled, with its message read from a
 * string resource. It then starts a ProcessDialogWaitThread that is given this object, which can
 * reach the dialog through the package-visible field. Because the constructor shows a dialog, it
 * has to be called on the UI thread.
 */
package com.britezo.view;

import android.app.Activity;
import android.app.ProgressDialog;

public final class ResetProgressDialog extends Thread {
	
	ProgressDialog progressDialog;
	
	public ResetProgressDialog(Activity activity) {
		progressDialog = new ProgressDialog(activity);
		String s = activity.getString(2131493122);
		ProcessDialogWaitThread processdialogwaitthread = new ProcessDialogWaitThread(this);
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(s);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.show();
		processdialogwaitthread.start();
	}
	
}
