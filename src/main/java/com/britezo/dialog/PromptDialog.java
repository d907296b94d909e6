/*
 * Dialog using one fixed theme resource, built and filled by PromptDialogBuilder.
 */
package com.britezo.dialog;

import android.app.Dialog;
import android.content.Context;

public final class PromptDialog extends Dialog
{
  public PromptDialog(Context paramContext)
  {
    super(paramContext, 2131558482);
  }
}
