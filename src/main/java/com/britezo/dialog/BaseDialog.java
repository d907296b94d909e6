/*
 * Dialog fixed to one theme resource, used as the container AlertDialogBuilder fills.
 */
package com.britezo.dialog;

import android.app.Dialog;
import android.content.Context;

public final class BaseDialog extends Dialog
{
  public BaseDialog(Context paramContext)
  {
    super(paramContext, 2131558481);
  }
}
