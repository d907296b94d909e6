/*
 * Forwards a positive-button tap to the builder's positive listener with the dialog and -1 as the
 * which value; it does not dismiss the dialog.
 */
package com.britezo.dialog;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener
{
  private final BaseDialog dialog;
  final AlertDialogBuilder builder;

  PositiveClickListener(AlertDialogBuilder paramAlertDialogBuilder, BaseDialog paramBaseDialog)
  {
    this.builder = paramAlertDialogBuilder;
    this.dialog = paramBaseDialog;
  }

  public final void onClick(View paramView)
  {
    this.builder.positiveListener.onClick(this.dialog, -1);
  }
}
