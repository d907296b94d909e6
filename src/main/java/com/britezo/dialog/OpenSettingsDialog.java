/*
 * Dialog using one fixed theme resource, built and filled by OpenSettingsDialogBuilder.
 */
package com.britezo.dialog;

import android.app.Dialog;
import android.content.Context;

public final class OpenSettingsDialog extends Dialog
{
  public OpenSettingsDialog(Context paramContext)
  {
    super(paramContext, 2131558482);
  }
}
