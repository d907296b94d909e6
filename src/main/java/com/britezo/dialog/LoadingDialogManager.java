/*
 * Lazily created process-wide manager caching one LoadingDialog: getDialog creates it on the first
 * call with that context and returns the same dialog afterwards, ignoring later contexts, and
 * dismiss closes it only while it is showing. getInstance creates the manager under a lock, with a
 * second null check so racing first callers get the same object.
 */
package com.britezo.dialog;

import android.content.Context;

public final class LoadingDialogManager
{
  private static LoadingDialogManager mInstance = null;
  private static Object mInstanceLock = new Object();
  private LoadingDialog mLoadingDialog = null;

  private LoadingDialogManager()
  {
  }

  public static LoadingDialogManager getInstance()
  {
    if (mInstance == null)
      synchronized (mInstanceLock)
      {
        if (mInstance == null)
          mInstance = new LoadingDialogManager();
      }
    return mInstance;
  }

  public final LoadingDialog getDialog(Context paramContext)
  {
    if (this.mLoadingDialog == null)
    {
      this.mLoadingDialog = new LoadingDialog(paramContext);
      this.mLoadingDialog.setContentView(2130903153);
      this.mLoadingDialog.getWindow().getAttributes().gravity = 17;
    }
    return this.mLoadingDialog;
  }

  public final void dismiss()
  {
    if ((this.mLoadingDialog != null) && (this.mLoadingDialog.isShowing())) {
      this.mLoadingDialog.dismiss();
    }
  }
}
